/*
 * Draws two colored size-by-size grids from a StatsModel snapshot: TableLayout1 colors each cell
 * by its incs-to-played ratio through getHueHigh, TableLayout2 by its time divided by ten through
 * getHueLow, and each body row ends with a legend cell. loadStats fills the shared incs, played
 * and times lists, which the table builders and refreshColors read in row-major order, so it must
 * run before them. refreshColors recolors existing cells by id without rebuilding, while
 * setSession clears and rebuilds both grids. The two reset buttons drive a two-step confirm before
 * the repository's stats are reset.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.operations.Quiz;
import com.ralsanex.smartmath.R;
import com.ralsanex.smartmath.StatsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class StatsController implements OnClickListener {
	
	private StatsModel repository;
	private Button resetButton, resetSureButton;
	private View rootView;
	private Context context;
	private Quiz session;
	private TextView accuracyTitle;
	@SuppressWarnings("rawtypes")
	private ArrayList played, incs, times;
	@SuppressWarnings("rawtypes")
	private HashMap stats;
	private TableLayout tableLayout;
	/**
	 * Side length of both grids; refreshColors assumes the tables on screen were built with this
	 * same value.
	 */
	private int size;
	
	

	
	
	public StatsController(StatsModel repository, View view, Context context, Quiz session) {
		
		this.repository = repository; 
		this.rootView = view;
		this.context = context;
		this.session = session;
		
		
		resetButton = (Button) view.findViewById(R.id.buttonReset);
		resetSureButton = (Button) view.findViewById(R.id.buttonResetSure);
		
		resetButton.setOnClickListener(this);
		resetSureButton.setOnClickListener(this);		
		
		accuracyTitle = (TextView) view.findViewById(R.id.textViewTable1Title);
		String title = session.getTitle() + " " + context.getString(R.string.accuracy);
		accuracyTitle.setText( title );
		

		// loadStats must precede the populate calls because they read the lists it assigns.
		size = repository.getGridSize();
		loadStats();
		populateTable1(view, context, incs, played, times);		
		populateTable2(view, context, incs, played, times);
		
		
	}
	

	
	/**
	 * A border-wrapped 17dp cell with white text; the id goes on the inner TextView, which is what
	 * refreshColors looks up and casts. Example: in table 2 (start 1000) index 5 gets id 1005; the
	 * legend cell of row 3 in table 1 (start 0 - 100) gets id -97.
	 */
	private View createCell(Context context, double value, int index, int startValue, String text, int backgroundColor){
		int padding = 1, paddingValue;
		LinearLayout layout = new LinearLayout(context);		
		int dens = context.getResources().getDisplayMetrics().densityDpi;
		if (dens == DisplayMetrics.DENSITY_LOW) padding = 2;
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
	    layout.setPadding(padding, padding, padding, padding);
	    TextView tv = new TextView(context);
	    tv.setTextColor(Color.WHITE);
		tv.setId( startValue + index);
	    paddingValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, context.getResources().getDisplayMetrics());
	    tv.setWidth( paddingValue );
	    tv.setHeight( paddingValue );
	    tv.setBackgroundColor(backgroundColor);
	    tv.setText( text );
	    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	    tv.setGravity(Gravity.CENTER);	
	    layout.addView(tv);
	    return layout;
	}
	
	
	
	/**
	 * Header row with the symbol, column numbers 1 to size, then two blank cells over the spacer
	 * and legend columns, giving size + 3 cells like each body row.
	 */
	private View fillRow(TableRow row, int size) {
        
        for(int i = 0; i <= size; i++){
    		TextView textView = createHeaderCell(i);
    		textView.setTextColor(Color.WHITE);
    		if(i == 0) {
    			textView.setText(session.getSymbol());
    			textView.setTypeface(null, Typeface.BOLD);
    		}        		
    		row.addView(textView);
        }
        
		TextView textView = createHeaderCell(0);
		row.addView(textView);
		
		textView = createHeaderCell(0);
		row.addView(textView);
        
        return row;
	}
	
	
	
	private TextView createHeaderCell(int position){
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
        
        int padding = 17;
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
        textView.setWidth(padding);
		textView.setHeight(padding);
		textView.setGravity(Gravity.CENTER);
        
        String text = position == 0 ?
        		"" : ""+ position;
        textView.setText(text);
        return(textView);
	}
	
	
	
	/**
	 * Each body row holds its row number, size grid cells taking data and colors at the running
	 * index, a blank spacer, and the legend cell for index i. Grid cells have empty text, so only
	 * color carries the value. The tableLayout field is overwritten on each call and ends on the
	 * table built last.
	 */
	private void fillColorTable(View view, int layoutId, Context context, ArrayList incs, ArrayList played, ArrayList times,					
			double[] data, double[] farBarData, int cellStartId, int[] colors, int[] farBarColors, ArrayList farBarLabels){
	
		tableLayout = (TableLayout) view.findViewById(layoutId);
		TableRow row = new TableRow(context);
		row.setGravity(Gravity.CENTER);
		row =(TableRow) fillRow(row, size);
		tableLayout.addView(row);
		
		
		
		int cont = 0;
		// fill the table
		for(int i=0; i<size; i++){
			
			// First cell
			row = new TableRow(context);
			row.setGravity(Gravity.CENTER);
			TextView textView = createHeaderCell(i+1);
			row.addView(textView);
			
			String text = "";
			
			for (int j = 0; j < size; j++) {
				View cellView = createCell(context, data[cont], cont, cellStartId, text, colors[cont]);
				cont++;
				row.addView(cellView);
			}
			TextView finalHeader = createHeaderCell(0);
			row.addView(finalHeader);
			// legend cells get ids 100 below the grid cells
			View colorCell = createCell( context, farBarData[i], i, cellStartId - 100, (String) farBarLabels.get(i), farBarColors[i]);
			row.addView(colorCell);
			
			tableLayout.addView(row);
		}
		
		
		
	}
	
	
	private void populateTable1(View view, Context context, ArrayList incs, ArrayList played, ArrayList times){
		
		double[] data = new double[incs.size()];
		double[] farBarData = new double[size];
		int [] colors = new int[incs.size()];
		int [] farBarColors = new int[size];
		ArrayList farBarLabels = new ArrayList();
		float [] hsv;
		
		for (int i = 0; i < incs.size(); i++) {
			// Each cell's value is repository.divide of its incs entry by its played count, then
			// mapped to a color by getHueHigh.
			data[i] = repository.divide(((Double)incs.get(i)).doubleValue(), ((Integer)played.get(i)).intValue());
			hsv = repository.getHueHigh(data[i]);
			colors[i] = Color.HSVToColor(hsv);			
		}
		
		
		for ( int i = 0; i < size; i++ ) {
			// Legend values step down from 1 to 0: with size 12, row 0 gets 1.0, row 1 gets 10/11
			// ≈ 0.909 and row 11 gets 0.0.
			farBarData[i] = ((double)1/(size-1))*(size-1-i);
			hsv = repository.getHueHigh(farBarData[i]);
			farBarColors[i] = Color.HSVToColor(hsv);
		}
		
		// Labels are added from the last value back to the first, so label 0 comes from
		// farBarData[size-1]; substring(0, 3) turns 0.9090… into "0.9".
		for ( int i = size - 1; i >= 0; i-- ) {
			farBarLabels.add(String.valueOf(farBarData[i]).substring(0, 3));
		}
		
		
		int cellStartId = 0;
		
		fillColorTable(rootView, R.id.TableLayout1, this.context, this.incs, this.played, this.times, data, farBarData, cellStartId, colors, farBarColors, farBarLabels);
	}

	
	@SuppressWarnings("unchecked")
	private void loadStats(){
		//get the number of error per each table combination
		stats = repository.getStatsSnapshot();
		// The cast to ArrayList fails at runtime if the stored object is not one; element types
		// are only checked where each entry is cast to Double or Integer.
		incs = (ArrayList<Double>) stats.get("incs");
		played = (ArrayList<Integer>) stats.get("played");
		times =  (ArrayList<Double>) stats.get("time");		
	}
	
	
	
	private void populateTable2(View view, Context context, ArrayList incs, ArrayList played, ArrayList times){
		
		double[] data = new double[incs.size()];
		double[] farBarData = new double[size];
		int [] colors = new int[incs.size()];
		int [] farBarColors = new int[size];
		ArrayList farBarLabels = new ArrayList();
		
		float [] hsv;
		
		for (int i = 0; i < incs.size(); i++) {
			// Time is scaled down by ten before getHueLow, so a stored 5.0 becomes 0.5.
			data[i] = (((Double)times.get(i)).doubleValue() / 10.0);
			hsv = repository.getHueLow(data[i]);
			colors[i] = Color.HSVToColor(hsv);
		}
		
		
		
		for ( int i = 0; i < size; i++ ) {
			farBarData[i] = ((double)1/(size-1))*(size-1-i);
			hsv = repository.getHueLow(farBarData[i]);
			farBarColors[i] = Color.HSVToColor(hsv);
			// Labels multiply back by ten: with size 12, row 1 shows 9.09 formatted as "9.1"; the
			// replace turns a locale's decimal comma into a dot.
			farBarLabels.add(String.format("%.1f", farBarData[i] * 10.0).replace(",", "."));
		}
		
		// The 1000 offset keeps table 2 ids apart from table 1's and puts its legend ids from 900
		// up.
		int cellStartId = 1000;
		
		fillColorTable(rootView, R.id.TableLayout2, this.context, this.incs, this.played, this.times, data, farBarData, cellStartId, colors, farBarColors, farBarLabels);
		
	}
	
	
	// recolors the cells of both tables from freshly loaded stats
	public void refreshColors(){
		
		loadStats();
		
		// These offsets must match the cellStartId values used when the tables were built.
		int cellStartId1 = 0;
		int cellStartId2 = 1000;
		
		float[] hsv;
		double val;
		int cont = 0;
		
		for(int i = 0; i < size; i++){
			for (int j = 0; j < size; j++) {						
				// Same accuracy mapping as populateTable1, applied to the existing grid cell with
				// id cont.
				val = repository.divide(((Double)incs.get(cont)).doubleValue(), ((Integer)played.get(cont)).intValue());
				hsv = repository.getHueHigh(val);
				((TextView) rootView.findViewById(cellStartId1+cont)).setBackgroundColor(Color.HSVToColor(hsv));
				
				// Same time scaling as populateTable2; legend cells are left unchanged.
				val = (((Double)times.get(cont)).doubleValue() / 10.0);
				hsv = repository.getHueLow(val);
				((TextView) rootView.findViewById(cellStartId2+cont)).setBackgroundColor(Color.HSVToColor(hsv));
				
				cont++;
			}			
		}		
	}



	public void setSession(Quiz session) {

		if (session != null) {
			this.session = session;
			// A new quiz brings its own StatsModel, so the grid size below is re-read from that
			// repository.
			this.repository = session.getSession(); 
		}
		
		this.size = this.repository.getGridSize();
		loadStats();		
		// Both tables are emptied before rebuilding so no old rows or duplicate cell ids remain.
		ViewGroup table1 = (ViewGroup)rootView.findViewById(R.id.TableLayout1);
		table1.removeAllViews();
		ViewGroup table2 = (ViewGroup)rootView.findViewById(R.id.TableLayout2);
		table2.removeAllViews();
		populateTable1(rootView, context, incs, played, times);
		populateTable2(rootView, context, incs, played, times);
		
	}


	
	public void onClick(View pushedView) {
		
		TextView msg = (TextView) rootView.findViewById(R.id.textViewWarningReset);
		msg.setTextColor(Color.MAGENTA);
		
		if(pushedView.getId() == R.id.buttonReset){						
			
			// The warning's visibility records the reset step: visible means the confirm button is
			// showing, so pressing reset again aborts.
			if ( msg.getVisibility() == View.VISIBLE) {
				msg.setVisibility(View.GONE);				
				resetSureButton.setVisibility(View.GONE);
				resetButton.setText("Reset Statistics");
			} else {
				msg.setVisibility(View.VISIBLE);				
				resetSureButton.setVisibility(View.VISIBLE);
				resetButton.setText("Abort, do not delete anything.");
				ScrollView scroll = (ScrollView) rootView.findViewById(R.id.scrollView1);
				// Posted rather than run now so the scroll happens after the newly visible warning
				// and confirm button are laid out.
				scroll.post(new ResetScrollTask(this, scroll));
			}
			
		} else if (pushedView.getId() == R.id.buttonResetSure) {
			// Stats are reset, reloaded and the existing cells recolored in place, then the
			// confirm step's views are hidden again.
			repository.resetStats();
			loadStats();
			refreshColors();
			msg.setVisibility(View.GONE);			
			resetSureButton.setVisibility(View.GONE);
			resetButton.setText("Reset Statistics");
		}
					
	}
	
}
