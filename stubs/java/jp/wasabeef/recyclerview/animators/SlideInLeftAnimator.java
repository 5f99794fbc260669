/*
 * Stand-in for the recyclerview-animators library's item animator
 * (jp.wasabeef.recyclerview.animators.SlideInLeftAnimator), written from this app's callers: an
 * added row slides in from the left and a removed row slides out to the left, with the given
 * interpolator; a row whose ViewHolder implements AnimateViewHolder runs its own add/remove
 * animations instead. Moves and changes are animated as by DefaultItemAnimator. Additions start
 * after the removals of the same pass.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class SlideInLeftAnimator extends DefaultItemAnimator {
    private Interpolator interpolator = new LinearInterpolator();
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
        }
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
        } else {
            holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        super.runPendingAnimations();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            runRemove(holder);
        }
        pendingRemovals.clear();
        if (pendingAdditions.isEmpty()) {
            return;
        }
        final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
        pendingAdditions.clear();
        addAnimations.addAll(additions);
        Runnable adder = new Runnable() {
            @Override
            public void run() {
                for (RecyclerView.ViewHolder holder : additions) {
                    if (addAnimations.contains(holder)) {
                        runAdd(holder);
                    }
                }
            }
        };
        if (removals) {
            ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, getRemoveDuration());
        } else {
            adder.run();
        }
    }

    private void runRemove(final RecyclerView.ViewHolder holder) {
        removeAnimations.add(holder);
        ViewPropertyAnimatorListener listener = new EndListener(holder, removeAnimations, false);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).animateRemoveImpl(holder, listener);
        } else {
            ViewCompat.animate(holder.itemView)
                    .translationX(-holder.itemView.getRootView().getWidth())
                    .setDuration(getRemoveDuration())
                    .setInterpolator(interpolator)
                    .setListener(listener)
                    .start();
        }
    }

    private void runAdd(final RecyclerView.ViewHolder holder) {
        ViewPropertyAnimatorListener listener = new EndListener(holder, addAnimations, true);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).animateAddImpl(holder, listener);
        } else {
            ViewCompat.animate(holder.itemView)
                    .translationX(0)
                    .setDuration(getAddDuration())
                    .setInterpolator(interpolator)
                    .setListener(listener)
                    .start();
        }
    }

    /** Ends one add or remove animation: resets the row and tells RecyclerView. */
    private class EndListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final ArrayList<RecyclerView.ViewHolder> running;
        private final boolean add;

        EndListener(RecyclerView.ViewHolder holder, ArrayList<RecyclerView.ViewHolder> running, boolean add) {
            this.holder = holder;
            this.running = running;
            this.add = add;
        }

        @Override
        public void onAnimationStart(View view) {
            if (add) {
                dispatchAddStarting(holder);
            } else {
                dispatchRemoveStarting(holder);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            if (!running.remove(holder)) {
                return;
            }
            clear(view);
            if (add) {
                dispatchAddFinished(holder);
            } else {
                dispatchRemoveFinished(holder);
            }
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            clear(view);
        }
    }

    private static void clear(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        ViewCompat.animate(view).cancel();
        if (pendingRemovals.remove(item)) {
            clear(view);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item) || addAnimations.remove(item)) {
            clear(view);
            dispatchAddFinished(item);
        }
        if (removeAnimations.remove(item)) {
            clear(view);
            dispatchRemoveFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || super.isRunning();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(removeAnimations)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(addAnimations)) {
            endAnimation(holder);
        }
        super.endAnimations();
    }
}
