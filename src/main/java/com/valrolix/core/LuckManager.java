/*
 * Binds ten luck indicator TextViews of an activity to the current Luck data, and shows a toast
 * explaining an indicator when it is tapped. The constructor looks up the views by the ids in
 * luckIdContainer, stores them by id and gives each one the shared click listener. updateDataSet
 * stores a Luck and copies its ten values into the views. The listener later reads a view's id and
 * text: the id picks a caption from luckCaptions, and the symbol picks a word and an icon.
 */
package com.valrolix.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrolix.R;
import com.valrolix.data.Luck;

import java.io.Serializable;
import java.util.HashMap;

import ui.hint.GToast;

public class LuckManager implements Serializable {
	
	private static final String TAG = "{LuckManager}";
	private Luck luck;
	private Context context;
	private GToast toast;
	
	/**
	 * Every id here must also be a key of luckCaptions, because getLuckCaption unboxes the map's
	 * value for the tapped view's id.
	 */
	private static int luckIdContainer[] =	{R.id.tv_luck0,R.id.tv_luck1,
											 R.id.tv_luck2,R.id.tv_luck3,
											 R.id.tv_luck4,R.id.tv_luck5,
											 R.id.tv_luck6,R.id.tv_luck7,
											 R.id.tv_luck8,R.id.tv_luck9};
	
	private static final HashMap<Integer, Integer> luckCaptions = new HashMap<Integer, Integer>(10);
	static {
		luckCaptions.put(R.id.tv_luck0, R.string.luck_caption_self);
    	luckCaptions.put(R.id.tv_luck1, R.string.luck_caption_finance);
    	luckCaptions.put(R.id.tv_luck2, R.string.luck_caption_travel);
    	luckCaptions.put(R.id.tv_luck3, R.string.luck_caption_family);
    	luckCaptions.put(R.id.tv_luck4, R.string.luck_caption_love);
    	luckCaptions.put(R.id.tv_luck5, R.string.luck_caption_health);
    	luckCaptions.put(R.id.tv_luck6, R.string.luck_caption_education);
    	luckCaptions.put(R.id.tv_luck7, R.string.luck_caption_dangerous);
    	luckCaptions.put(R.id.tv_luck8, R.string.luck_caption_work);
    	luckCaptions.put(R.id.tv_luck9, R.string.luck_caption_friends);
	}
	
	private HashMap<Integer, TextView> luckViewContainer = new HashMap<Integer, TextView>(10);
	
	/**
	 * Field initializers, including onLuckClickListener and luckViewContainer, run before this
	 * body, so the listener assigned below is already non-null. Each id must be present in the
	 * parent's layout; otherwise findViewById returns null and the setOnClickListener call throws.
	 */
	public LuckManager(Activity parent) {	
		toast = new GToast(parent);
		context = parent;
		for(int i=0; i < luckIdContainer.length; i++) {
			TextView tvLuck = ((TextView) parent.findViewById(luckIdContainer[i]));
			tvLuck.setOnClickListener(onLuckClickListener);
			luckViewContainer.put(luckIdContainer[i], tvLuck);	
		}
	}
	
	public void updateDataSet(Luck data) {
		this.luck = data;
		notifyDataSetChanged();
	}
	
	public Luck getLuck() {
		return luck;
	}
	
	/**
	 * Reads this.luck directly, so it must follow an updateDataSet call with a non-null Luck. Each
	 * view receives the value whose caption shares its slot in luckCaptions; for example, tv_luck4
	 * gets getLuckLove.
	 */
	public void notifyDataSetChanged() {			
		luckViewContainer.get(R.id.tv_luck0).setText(luck.getLuckPerson());
		luckViewContainer.get(R.id.tv_luck1).setText(luck.getLuckFinance());
		luckViewContainer.get(R.id.tv_luck2).setText(luck.getLuckTravel());
		luckViewContainer.get(R.id.tv_luck3).setText(luck.getLuckFamily());
		luckViewContainer.get(R.id.tv_luck4).setText(luck.getLuckLove());
		luckViewContainer.get(R.id.tv_luck5).setText(luck.getLuckHealth());
		luckViewContainer.get(R.id.tv_luck6).setText(luck.getLuckEducation());
		luckViewContainer.get(R.id.tv_luck7).setText(luck.getLuckDanger());
		luckViewContainer.get(R.id.tv_luck8).setText(luck.getLuckWork());
		luckViewContainer.get(R.id.tv_luck9).setText(luck.getLuckFriends());					
	}
	
	/**
	 * click listener
	 */
	public View.OnClickListener onLuckClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final TextView lucktv = (TextView) v;
        	// Example: tapping tv_luck1 while it shows "+" builds "<finance caption>: <positive
        	// word>" with the plus icon. A text other than +, - or the degree sign gives the
        	// undefined word and the question icon.
        	String caption = getLuckCaption(lucktv.getId()) + ": " + getLuckWord(lucktv.getText());
        	toast.showToast(caption, getLuckIcon(lucktv.getText()));
		}
		
		private int getLuckIcon(CharSequence sym) {
			 return ( sym.equals("+") ? R.drawable.plus : 
			 			sym.equals("-") ? R.drawable.minus :
			 				sym.equals("\u00b0") ? R.drawable.neutral : 
			 					R.drawable.question );
		}
		
		private String getLuckWord(CharSequence sym) {
			 return ( sym.equals("+") ? context.getString(R.string.luck_positive) : 
			 			sym.equals("-") ? context.getString(R.string.luck_negative) :
			 				sym.equals("\u00b0") ? context.getString(R.string.luck_neutral) : 
			 					context.getString(R.string.luck_undefine) );
		}
	
        private String getLuckCaption(int tvLuckId) {     		        		
        	return context.getString(luckCaptions.get(tvLuckId));
        }
	};
	
}
