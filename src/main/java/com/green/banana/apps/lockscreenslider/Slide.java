/*
 * A RelativeLayout that inflates its slide layout into itself and starts three animations while it
 * is being constructed, one on each of three inner layers. The motion therefore begins as soon as
 * the view is built from XML.
 */
package com.green.banana.apps.lockscreenslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Slide extends RelativeLayout {
	private View rootView;
	private RelativeLayout layer1;
	private RelativeLayout layer2;
	private RelativeLayout layer3;

	

	private TextView label1;
	private TextView label2;;
	private TextView label3;;
	private TextView label4;;

	public Slide(Context context, AttributeSet attrs) {
		// This two-argument constructor is the one the layout inflater calls when the view is
		// declared in XML.
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated content, so rootView is this view itself
		// and the find calls search its children.
		rootView = inflater.inflate(R.layout.slide, this);
		layer1 = (RelativeLayout) rootView.findViewById(R.id.rl1);
		layer2 = (RelativeLayout) rootView.findViewById(R.id.rl2);
		layer3 = (RelativeLayout) rootView.findViewById(R.id.rl3);
		
		Animation moveAnimation = AnimationUtils.loadAnimation(context,R.anim.move);
		Animation moveLeftAnimation = AnimationUtils.loadAnimation(context,R.anim.move_left);
		Animation moveRightAnimation = AnimationUtils.loadAnimation(context,R.anim.move_right);

		
		layer1.startAnimation(moveAnimation);
		layer2.startAnimation(moveLeftAnimation);
		layer3.startAnimation(moveRightAnimation);
		
		label1 = (TextView)rootView.findViewById(R.id.tv);
		label2 = (TextView)rootView.findViewById(R.id.tv1);
		label3 = (TextView)rootView.findViewById(R.id.tv2);
		label4 = (TextView)rootView.findViewById(R.id.tv3);
		

	}

}
