/*
 * Stand-in for the recyclerview-animators library's holder hook
 * (jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder), written from this app's callers: a
 * ViewHolder that implements it runs its own add/remove animations under SlideInLeftAnimator, and
 * tells the animator when they end through the listener it is given.
 */
package jp.wasabeef.recyclerview.animators.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface AnimateViewHolder {
    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
