/*
 * Tests the settings tab: its two switches must store their choice in the PrefFile preferences and
 * show it when the tab is opened again, the sound switch must gate a click sound played through
 * MediaPlayer, and each link or share card must start its Intent. Every tab is reached through
 * HomeTest.tab.
 */
package zeka.aesthetic.wallpapers.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import zeka.aesthetic.wallpapers.Activities.HomeTest;
import zeka.aesthetic.wallpapers.Bucket;
import zeka.aesthetic.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @After
    public void close() {
        Bucket.closeAll();
    }

    private static SharedPreferences prefs(SettingsFragment tab) {
        return tab.requireActivity().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
    }

    @Test
    public void theDarkModeSwitchShowsSavesAndIsAppliedAtTheNextStart() {
        SettingsFragment tab = HomeTest.tab(R.id.bottom_profile);
        assertTrue(tab.darkMode.isChecked());
        tab.darkMode.performClick();
        // getBoolean defaults to true here, so this check fails unless the switch actually wrote
        // false.
        assertFalse(prefs(tab).getBoolean("isDark", true));
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());

        // Opening the tab again stands for the next start: the switch must read the saved value
        // and the default night mode must be set to off.
        tab = HomeTest.tab(R.id.bottom_profile);
        assertFalse(tab.darkMode.isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theSoundSwitchShowsAndSavesItsChoiceAndClicksPlayOnlyWhenOn() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Robolectric's MediaPlayer shadow needs media info for a source before it can prepare and
        // start; this gives every source 40 ms with no preparation delay, and the listener
        // collects a shadow for each player made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        SettingsFragment tab = HomeTest.tab(R.id.bottom_profile);
        assertTrue(tab.sounds.isChecked());
        // Drops players made while the tab opened, so only the click's own sound is counted.
        players.clear();
        tab.website.performClick();
        assertEquals(1, players.size());
        assertEquals(R.raw.click, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        tab.sounds.performClick();
        assertFalse(prefs(tab).getBoolean("isSoundOn", true));
        players.clear();
        tab.website.performClick();
        assertTrue(players.isEmpty());
        assertFalse(HomeTest.<SettingsFragment>tab(R.id.bottom_profile).sounds.isChecked());
    }

    @Test
    public void eachCardSendsItsIntent() {
        SettingsFragment tab = HomeTest.tab(R.id.bottom_profile);
        // Each row pairs a card with the URL its ACTION_VIEW Intent must carry; the Play Store
        // link is checked literally against the app's package id.
        Object[][] cards = {
                {tab.website, tab.getString(R.string.website_url)},
                {tab.privacy, tab.getString(R.string.policy_url)},
                {tab.rateUs, "market://details?id=zeka.aesthetic.wallpapers"},
                {tab.instagram, tab.getString(R.string.instagram_page_url)},
                {tab.facebook, tab.getString(R.string.facebook_page_url)}};
        for (Object[] card : cards) {
            ((View) card[0]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each pass sees only its own
            // card's Intent.
            Intent sent = shadowOf(tab.requireActivity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(card[1], sent.getDataString());
        }
        tab.share.performClick();
        Intent chooser = shadowOf(tab.requireActivity()).getNextStartedActivity();
        // The share card starts a chooser, and the SEND Intent it wraps sits in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=zeka.aesthetic.wallpapers"));
    }
}
