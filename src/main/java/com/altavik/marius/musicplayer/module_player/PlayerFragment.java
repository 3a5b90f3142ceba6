/*
 * Shows the now-playing screen (cover art, title, artist, seek bar, time labels, play/pause/repeat
 * state) and routes both user input and playback events to a PlayerPresenter. createPresenter
 * wires one PlaybackModel into the host's controls, model and callbacks slots, and attachPresenter
 * keeps that host as both presenter and playerPresenter. Seek-bar callbacks and the TrackTimeEvent
 * and PlayerStateEvent messages from the default EventBus go to the presenter, which answers
 * through the setter methods here; seeks go out as SeekEvent posts. The fragment stays registered
 * on the bus from onCreate to onDestroy, and the decoded placeholder bitmap lives over the same
 * span.
 */
package com.altavik.marius.musicplayer.module_player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altavik.marius.musicplayer.R;
import com.altavik.marius.musicplayer.utils.SquareImageView;

import app.events.PlayerStateEvent;
import app.events.SeekEvent;
import app.events.TrackTimeEvent;
import app.browse.fragment.ActionHandler;
import app.browse.fragment.SnackbarFragment;
import app.playback.PlaybackModel;
import app.playback.PlayerPresenter;
import app.playback.PlayerView;
import app.presenter.fragment.AttachableLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends SnackbarFragment implements PlayerView, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.square_image_view_player)
    public SquareImageView squareImageView;

    @BindView(R.id.trackNameTv)
    public TextView trackNameTv;

    @BindView(R.id.artistNameTv)
    public TextView artistNameTv;

    @BindView(R.id.slideBar)
    public SeekBar mSeekBar;

    @BindView(R.id.play)
    public ImageView playBtn;

    @BindView(R.id.pauseBtn)
    public ImageView pauseBtn;

    @BindView(R.id.seekLbl_progress_current_position_tv)
    public TextView seekBarProgress;

    @BindView(R.id.player_current_position_tv)
    public TextView seekcarCurrentDurationTv;

    @BindView(R.id.player_total_duration_tv)
    public TextView seekcarTotalDurationTv;

    @BindView(R.id.player_fragment_backgroung_IV)
    public ImageView sliderBlurBackGroundPlayerIv;

    @BindView(R.id.repeat_btn)
    public ImageView repeatIcon;

    /**
     * Same object as presenter, typed as PlayerPresenter; it is null until attachPresenter runs,
     * and the seek-bar callbacks, event handlers and click handlers all call through it.
     */
    public PlayerPresenter playerPresenter;

    /**
     * Decoded default artwork; in this class it is only compared against in isPlaceholderBitmap
     * and recycled in onDestroy.
     */
    public Bitmap currentBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.player_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Seek-bar changes come back to this fragment's three OnSeekBarChangeListener methods,
        // which forward them to playerPresenter.
        mSeekBar.setOnSeekBarChangeListener(this);
        currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_bacground_art);
        return rootView;
    }

    @Override
    public AttachableLifecycle createPresenter() {
        PlayerPresenter host = new PlayerPresenter(this);
        PlaybackModel interactor = new PlaybackModel(host);
        // one instance backs the controls, model and lifecycle-callback slots of the host
        host.controls = interactor;
        host.model = interactor;
        host.callbacks = interactor;
        return host;
    }

    /**
     * The object has to be both an ActionHandler and a PlayerPresenter, or one of the casts throws
     * ClassCastException.
     */
    @Override
    public void attachPresenter(AttachableLifecycle newPresenter) {
        presenter = (ActionHandler) newPresenter;
        playerPresenter = (PlayerPresenter) newPresenter;
    }

    /**
     * Touch start and stop arrive as beginScrub and endScrub, bracketing the onProgressChanged
     * calls made while the user drags the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        playerPresenter.beginScrub();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        playerPresenter.endScrub();
    }

    /**
     * This also fires with fromUser false when setProgress moves the bar, so the presenter
     * receives its own updates too and can tell them apart only by fromUser.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        playerPresenter.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public boolean isPlaceholderBitmap(Bitmap bitmap) {
        // Bitmap.sameAs compares size, config and pixel data, so a cover identical to the default
        // artwork also counts as the placeholder; bitmap must be non-null.
        return bitmap.sameAs(currentBitmap);
    }

    /**
     * Sets the seek bar's maximum, and setProgress values use the same scale: with a maximum of
     * 1000, a progress of 500 puts the thumb halfway.
     */
    @Override
    public void setMaxProgress(int SEEKBAR_ORDER) {
        mSeekBar.setMax(SEEKBAR_ORDER);
    }

    @Override
    public void setProgress(int SEEK_BAR_PROGRESS) {
        mSeekBar.setProgress(SEEK_BAR_PROGRESS);
    }

    @Override
    public void setTimeLabel(String seekLabel) {
        seekBarProgress.setText(seekLabel);
    }


    @Override
    public void setPlayButtonVisibility(int visibility) {
        playBtn.setVisibility(visibility);
    }

    @Override
    public void setPauseButtonVisibility(int visibility) {
        pauseBtn.setVisibility(visibility);
    }

    @Override
    public void setCurrentTime(String currentTimeText) {
        seekcarCurrentDurationTv.setText(currentTimeText);
    }

    @Override
    public void setDuration(String durationText) {
        seekcarTotalDurationTv.setText(durationText);
    }

    @Override
    public void setTitle(String trackTitle) {
        trackNameTv.setText(trackTitle);
    }

    @Override
    public void setArtist(String artistName) {
        artistNameTv.setText(artistName);
    }

    @Override
    public void setCoverBitmap(Bitmap b) {
        squareImageView.setImageBitmap(b);
    }

    @Override
    public void setCoverAlpha(float alpha) {
        squareImageView.setAlpha(alpha);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whichever thread posted it, so the
     * presenter's replies through the view setters run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrackTimeEvent event) {
        playerPresenter.handleTrackTimeEvent(event);
    }

    @Override
    public void postSeekEvent(SeekEvent seekEvent) {
        // Goes to the default bus's SeekEvent subscribers; this fragment itself subscribes only to
        // TrackTimeEvent and PlayerStateEvent.
        EventBus.getDefault().post(seekEvent);
    }

    @Override
    public void setArtworkLayoutParams(FrameLayout.LayoutParams SquareImageViewParams) {
        squareImageView.setLayoutParams(SquareImageViewParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; register finds the two @Subscribe methods of this
        // class and throws if a class has none.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setRepeatIconColor(int colorRes) {
        // colorRes is a color resource id resolved against the current context; SRC_IN keeps the
        // icon's shape and alpha and replaces its colour.
        repeatIcon.setColorFilter(ContextCompat.getColor(requireContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerStateEvent event) {
        playerPresenter.handlePlayerStateEvent(event);
    }

    @Override
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        sliderBlurBackGroundPlayerIv.setImageBitmap(backgroundBitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees the placeholder's pixel memory, so isPlaceholderBitmap must not run after this
        // point.
        currentBitmap.recycle();
    }

    /**
     * out and in are animation resource ids. The out animation plays on the current cover, its end
     * swaps in placeholderArtwork, and only then does the in animation start, so the image change
     * falls between the two.
     */
    @Override
    public void setImageWithTransition(int out, int in, final Bitmap placeholderArtwork) {
        final Animation outAnimation = AnimationUtils.loadAnimation(requireContext(), out);
        final Animation inAnimation = AnimationUtils.loadAnimation(requireContext(), in);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                squareImageView.setImageBitmap(placeholderArtwork);

                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation inAnimation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation inAnimation) {

                    }
                });

                squareImageView.startAnimation(inAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        squareImageView.startAnimation(outAnimation);
    }
}
