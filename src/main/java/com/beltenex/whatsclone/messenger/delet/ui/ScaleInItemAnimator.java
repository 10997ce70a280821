/*
 * Scales each added row from 10% to full size instead of using DefaultItemAnimator's fade-in. The
 * holders being scaled are kept in adding, so isRunning, endAnimations and the final finished
 * dispatch take them into account. Moves, removals and changes are left to DefaultItemAnimator.
 */
package com.beltenex.whatsclone.messenger.delet.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Added rows scale in from small to full size; the other animations are DefaultItemAnimator's.
 */
public class ScaleInItemAnimator extends DefaultItemAnimator {
    private final List<RecyclerView.ViewHolder> adding = new ArrayList<>();

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // A recycled view may still carry a running animation; cancelling it first keeps the new
        // scale from being overwritten.
        view.animate().cancel();
        view.setScaleX(0.1f);
        view.setScaleY(0.1f);
        adding.add(holder);
        dispatchAddStarting(holder);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.animate().setListener(null);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        adding.remove(holder);
                        dispatchAddFinished(holder);
                        // Only the last animation to end sends dispatchAnimationsFinished, because
                        // isRunning counts both adding and the parent's own animations.
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                }).start();
        // False tells RecyclerView that no runPendingAnimations call is needed, since this
        // animation has already started.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // Iterates over a copy: cancel ends the animation, which runs onAnimationEnd and removes
        // the holder from adding during the loop.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(adding)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !adding.isEmpty() || super.isRunning();
    }
}
