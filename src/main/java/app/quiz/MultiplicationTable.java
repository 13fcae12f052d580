/*
 * Builds a 12-by-12 grid of results for the current quiz's operation inside an existing
 * TableLayout, with a header row of the operation symbol and the numbers 1 to 12, and a row number
 * at the start of each body row. The constructor titles the screen, fills the grid and reveals the
 * tip views when the quiz is the division quiz held by OperationHub. setSession clears and refills
 * the same TableLayout.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.operations.OperationHub;
import app.operations.Quiz;
import com.ralsanex.smartmath.R;

public class MultiplicationTable {

	private View view;
	private Context context;
	private Quiz session;
	private OperationHub sessionSrc;
	private TextView titleText;
	private int size;
	
	/**
	 * The grid is built right here, so the view must already contain the title, table and tip
	 * views, and session must answer getTitle, getSymbol and formatResult.
	 */
	public MultiplicationTable (View view, Context context, Quiz session, OperationHub sessionSrc) {
		this.view = view;
		this.context = context;
		this.session = session;
		this.sessionSrc = sessionSrc;
		this.size = 12;
		this.titleText = (TextView) view.findViewById(R.id.textViewTableTitle);
		String title = session.getTitle() + " " + context.getString(R.string.table);
		titleText.setText( title );		
		this.populateTable( view, context);
		// Identity comparison: only the exact instance returned by getDivision triggers the tips.
		if (this.session == this.sessionSrc.getDivision()) {
			this.showTips();
		}
		
	}
	
	
	/**
	 * Wraps a square TextView in a LinearLayout whose padding (1dp, 2dp on low-density screens)
	 * shows as a thin border around the colored cell. The id is startValue + index, so with the
	 * 2000 used by populateTable the cell at row 3, column 5 (index 2*12+4 = 28) gets id 2028.
	 */
	private View createCell(Context context, int index, int startValue, String text, int backgroundColor){
		int padding = 1, paddingValue;
		LinearLayout layout = new LinearLayout(context);		
		int dens = context.getResources().getDisplayMetrics().densityDpi;
		if (dens == DisplayMetrics.DENSITY_LOW) padding = 2;
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
	    layout.setPadding(padding, padding, padding, padding);
	    TextView tv = new TextView(context);
	    tv.setTextColor(Color.BLACK);
		tv.setId( startValue + index);
	    paddingValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
	    tv.setWidth( paddingValue );
	    tv.setHeight( paddingValue );
	    tv.setBackgroundColor(backgroundColor);
	    tv.setText( text );
	    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	    tv.setGravity(Gravity.CENTER);	
	    layout.addView(tv);
	    return layout;
	}
	
	// used to fill the first row of the table
	private View fillRow(TableRow row, int size) {
        // operation sign cell followed by the column numbers
        for(int i = 0; i <= size; i++){
    		TextView textView = createHeaderCell(i);
    		if(i == 0) {
    			textView.setText(session.getSymbol());
    			textView.setTypeface(null, Typeface.BOLD);
    		}        		
    		textView.setTextColor(Color.WHITE);
    		row.addView(textView);
        }    
        return row;
	}
	
	/**
	 * Position 0 gives an empty cell, used for the top-left corner before fillRow sets the symbol;
	 * other positions show their own number.
	 */
	private TextView createHeaderCell(int position){
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
        int padding = 20;
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
        textView.setWidth(padding);
		textView.setHeight(padding);
		textView.setGravity(Gravity.CENTER);
        String text = position == 0 ?
        		"" : ""+ position;
		textView.setText(text);
		return(textView);
	}
	
	
	private void showTips(){
		view.findViewById(R.id.TextViewPatterns).setVisibility(View.VISIBLE);
		view.findViewById(R.id.tipsText).setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Kept from populateTable so setSession can empty it before rebuilding.
	 */
	private TableLayout tableLayout;
	
	
	private void populateTable( View container, Context context ) {
		
		tableLayout = (TableLayout) container.findViewById(R.id.tableLayoutMultTable);
		TableRow row = new TableRow(context);
		row.setGravity(Gravity.CENTER);
		row =(TableRow) fillRow(row, size);
		
		tableLayout.addView(row);
		// Running cell index across all rows in row-major order, so it equals i*size + j.
		int cont = 0;   
		
		// Color cells
		for(int i=0; i<size; i++){
			// First cell
			row = new TableRow(context);
			row.setGravity(Gravity.CENTER);
			TextView textView = createHeaderCell(i+1);
			row.addView(textView);		
			
			for (int j = 0; j < size; j++) {
				
				float[] hsv = {205, 20, 100};
				int bgColor = 0xFF8BE4F0;
				
				// the diagonal is highlighted in green
				if ( i == j ) {
					hsv = new float[] {120, 40, 100};
					bgColor = Color.HSVToColor(hsv);
				}
				
				// Operands are 1-based: row i, column j shows the result for i+1 and j+1.
				String text = session.formatResult(i+1, j+1);
				
				// Text is cut to at most four characters to fit the 20dp cell; Math.min keeps
				// shorter results such as "7" from throwing.
				View cellView = createCell( context, cont, 2000, text.substring(0, Math.min(4, text.length()) ), bgColor);
				cont++;
				row.addView(cellView);
				
			}
			tableLayout.addView(row);
			
		}
	}



	/**
	 * A null session keeps the current quiz and only rebuilds the grid.
	 */
	public void setSession(Quiz session) {

		if (session != null) {
			this.session = session;
			this.titleText.setText(this.session.getTitle() + " Table");
		}
		
		// Clearing first avoids appending a second grid with the same cell ids; tableLayout is
		// already set by the constructor's populateTable call.
		this.tableLayout.removeAllViews();
		this.populateTable(this.view, this.context);
		if (this.session == this.sessionSrc.getDivision()) {
			this.showTips();
		}
	}

}
