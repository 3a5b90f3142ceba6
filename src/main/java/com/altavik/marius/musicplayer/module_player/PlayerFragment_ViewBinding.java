/*
 * Binds PlayerFragment's views to its fields and attaches six click handlers, each calling one
 * PlayerPresenter method. Views are looked up by id in source; a missing view, or one of the wrong
 * type, throws IllegalStateException carrying the field or method description passed here. Play,
 * pause and repeat each serve as both a bound field and a click target, while previous, next and
 * shuffle are only click targets. Every handler reads target.playerPresenter when clicked, so
 * attachPresenter must have run by then.
 */
package com.altavik.marius.musicplayer.module_player;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.utils.SquareImageView;

public class PlayerFragment_ViewBinding implements Unbinder {
    /**
     * Each of these fields keeps the view its click listener was set on.
     */
    public View playView;
    public View pauseView;
    public View repeatView;
    public View previousView;
    public View nextView;
    public View shuffleView;

    public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
        target.squareImageView = Utils.findRequiredViewAsType(source, R.id.square_image_view_player, "field 'squareImageView'", SquareImageView.class);
        target.trackNameTv = Utils.findRequiredViewAsType(source, R.id.trackNameTv, "field 'trackNameTv'", TextView.class);
        target.artistNameTv = Utils.findRequiredViewAsType(source, R.id.artistNameTv, "field 'artistNameTv'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'mSeekBar'", SeekBar.class);
        // The view is found once as a plain View; castView then checks that it is an ImageView for
        // the field, while the same View gets the listener.
        View view = Utils.findRequiredView(source, R.id.play, "field 'playBtn' and method 'play'");
        target.playBtn = Utils.castView(view, R.id.play, "field 'playBtn'", ImageView.class);
        playView = view;
        // The debouncing listener drops clicks that arrive before the main thread has processed
        // the previous one, and only then calls the presenter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playerPresenter.onPlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.pauseBtn, "field 'pauseBtn' and method 'pause'");
        target.pauseBtn = Utils.castView(view, R.id.pauseBtn, "field 'pauseBtn'", ImageView.class);
        pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playerPresenter.onPauseClicked();
            }
        });
        target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seekLbl_progress_current_position_tv, "field 'seekBarProgress'", TextView.class);
        target.seekcarCurrentDurationTv = Utils.findRequiredViewAsType(source, R.id.player_current_position_tv, "field 'seekcarCurrentDurationTv'", TextView.class);
        target.seekcarTotalDurationTv = Utils.findRequiredViewAsType(source, R.id.player_total_duration_tv, "field 'seekcarTotalDurationTv'", TextView.class);
        target.sliderBlurBackGroundPlayerIv = Utils.findRequiredViewAsType(source, R.id.player_fragment_backgroung_IV, "field 'sliderBlurBackGroundPlayerIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.repeat_btn, "field 'repeatIcon' and method 'repeat'");
        target.repeatIcon = Utils.castView(view, R.id.repeat_btn, "field 'repeatIcon'", ImageView.class);
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playerPresenter.onRepeatClicked();
            }
        });

        // Previous, next and shuffle are looked up without a cast, since only their listeners are
        // needed.
        View previous = Utils.findRequiredView(source, R.id.previous, "method 'previous'");
        previousView = previous;
        previous.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playerPresenter.onPreviousClicked();
            }
        });

        View next = Utils.findRequiredView(source, R.id.next_btn, "method 'next'");
        nextView  = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playerPresenter.onNextClicked();
            }
        });

        // Shuffle clicks come from the view with id main_play_btn_layout.
        View shuffle = Utils.findRequiredView(source, R.id.main_play_btn_layout, "method 'shuffle'");
        shuffleView = shuffle;
        shuffle.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.playerPresenter.onShuffleClicked();
            }
        });
    }

    public void unbind() {
    }

}
