/*
 * Applies one settings checkbox change on the handler's thread and persists it. The grid-size box
 * sets the stats grid to 12 or 10 and clears the stats session. The background box swaps the
 * activity background. The fast-questions box turns the quiz answer delay off or back on.
 */
package app.quiz;

import android.widget.CompoundButton;

import com.ralsanex.smartmath.MainActivity;
import com.ralsanex.smartmath.R;

class SettingChangeTask implements Runnable {
    final SettingsPanel owner;
    private final boolean isChecked;
    private final CompoundButton buttonView;
    
    SettingChangeTask(SettingsPanel settingsPanel, CompoundButton buttonView, boolean isChecked){
	owner = settingsPanel;
	this.buttonView = buttonView;
	this.isChecked = isChecked;
    }
    
    @Override
    public void run() {
	if (buttonView.getId() == R.id.checkBoxNumTo12) {
	    if (isChecked) {
		owner.statsModel.setGridSize(12);
	    } else {
		owner.statsModel.setGridSize(10);
	    }
	    owner.savePreference(isChecked, "isCheckedInclude12");
	    owner.statsController.setSession(null);
	} else if (buttonView.getId() == R.id.checkBoxBackg) {
	    // Both "not checked" keys store the inverse of the box state, matching how SettingsPanel
	    // reads them back.
	    owner.savePreference(!isChecked, "notCheckedSpaceBackg");
	    if (isChecked) {
		((MainActivity) owner.context).changeBackground(R.drawable.space);
	    } else {
		((MainActivity) owner.context).changeBackground(R.drawable.purp);
	    }
	} else if (buttonView.getId() == R.id.CheckBoxFastQuestions) {
	    owner.savePreference(!isChecked, "notCheckedFastSpeed");
	    if (isChecked) {
		owner.quizController.disableAnswerDelay();
	    } else {
		owner.quizController.enableAnswerDelay();
	    }
	}
    }
}
