/*
 * Declares four callbacks, each handed a View, for an item leaving the screen and the next one
 * arriving.
 */
package com.melrevo.newsj.library.Animations;

import android.view.View;

public interface BaseAnimationInterface {

	void onPrepareCurrentItemLeaveScreen(View current);

	void onPrepareNextItemShowInScreen(View next);

	void onCurrentItemDisappear(View view);

	void onNextItemAppear(View view);
}
