package zeka.aesthetic.wallpapers.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import zeka.aesthetic.wallpapers.R;

/**
 * Plays the click sound of the buttons, unless the sound switch of the settings ("isSoundOn" in
 * PrefFile, on when nothing is saved) is off.
 */
public class SoundPlayer {
    private static final String PREF_FILE_NAME = "PrefFile";

    public static void playButtonClickSound(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("isSoundOn", true)) {
            return;
        }
        // create returns null when the sound can't be prepared; the click then stays silent.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.click);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }
}
