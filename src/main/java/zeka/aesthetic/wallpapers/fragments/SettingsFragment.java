/*
 * Settings screen with two preference-backed switches and cards that open outside pages: the
 * website, the privacy policy, the store listing, Instagram, Facebook and a share sheet. init must
 * run before initEvents, which attaches listeners to the views init found. Each switch is set from
 * the "PrefFile" preferences before its listener is attached. The sound choice is written here,
 * while the dark-theme choice goes through ThemeManager and a dialog says it applies after
 * restart. Every card and switch except share plays a click sound first.
 */
package zeka.aesthetic.wallpapers.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import zeka.aesthetic.wallpapers.R;
import zeka.aesthetic.wallpapers.Utils.SoundPlayer;
import zeka.aesthetic.wallpapers.Utils.ThemeManager;

public class SettingsFragment extends Fragment {

    /**
     * The file holds the keys "isSoundOn" and "isDark", which the getters and setSoundPref below
     * read and write.
     */
    private static final String PREF_FILE_NAME = "PrefFile";
    ImageView backButton;
    SwitchMaterial darkMode, sounds;
    CardView website, rateUs, privacy, instagram, facebook, share;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        init(view);
        initEvents();
        return view;
    }

    private void init(View view) {
        backButton = view.findViewById(R.id.settings_back_arrow_img);
        darkMode = view.findViewById(R.id.switch_dark_mode);
        sounds = view.findViewById(R.id.switch_sounds);
        website = view.findViewById(R.id.card_website);
        facebook = view.findViewById(R.id.card_facebook);
        instagram = view.findViewById(R.id.card_instagram);
        privacy = view.findViewById(R.id.card_privacy_policy);
        rateUs = view.findViewById(R.id.card_copyrights);
        share = view.findViewById(R.id.card_share);
    }

    private void confirmDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Theme Change Alert");
        builder.setMessage("The theme will be applied after you restart the app. Please close and reopen the app to experience the new theme.");
        // The button only closes the dialog; ThemeManager.setDarkTheme has already run in the
        // switch listener.
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void initEvents() {
        // Setting the checked state before attaching the listener keeps the initial value from
        // playing a sound, changing the theme or opening the dialog.
        darkMode.setChecked(getDarkThemePref());
        darkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundPlayer.playButtonClickSound(requireActivity());
                ThemeManager.setDarkTheme(requireActivity(), isChecked);
                // The running screens keep their current theme, so the dialog tells the user that
                // a restart is needed.
                confirmDialogue();
            }
        });

        sounds.setChecked(getSoundPref());
        sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundPlayer.playButtonClickSound(requireActivity());
                setSoundPref(isChecked);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(requireActivity());
            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(requireActivity());
                openWebsite(getString(R.string.website_url));
            }
        });
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(requireActivity());
                rateMe();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(requireActivity());
                openWebsite(getString(R.string.policy_url));
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(requireActivity());
                openInstagram();
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playButtonClickSound(requireActivity());
                openFacebook();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }

    private void setSoundPref(boolean isSoundOn) {
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isSoundOn", isSoundOn);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getSoundPref already sees the new value.
        editor.apply();
    }

    private boolean getSoundPref() {
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so sounds count as on until the switch is first turned off.
        return sharedPreferences.getBoolean("isSoundOn", true);
    }

    private boolean getDarkThemePref() {
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Reads "isDark" and defaults to true when nothing is stored, so the switch starts checked
        // on a fresh install.
        return sharedPreferences.getBoolean("isDark", true);
    }


    private void openFacebook() {
        String facebookUrl = getFacebookPageURL(requireActivity());
        Intent facebookIntent;
        try {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        } catch (Exception e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        }
        startActivity(facebookIntent);
    }


    // method to get the right URL to use in the intent
    private String getFacebookPageURL(Context context) {
        // getPackageInfo throws NameNotFoundException when the app is not installed, which sends
        // control to the catch branch and the web URL.
        PackageManager packageManager = context.getPackageManager();
        try {
            long versionCode;
            // From API 28 the version code is read as a long through getLongVersionCode; older
            // releases only have the int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).getLongVersionCode();
            } else {
                versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            }
            if (versionCode >= 3002850L) {
                // newer versions of Facebook app use this format
                return "fb://facewebmodal/f?href=" + getResources().getString(R.string.facebook_page_url);
            } else {
                // older versions of Facebook app use this format
                return "fb://page/" + getResources().getString(R.string.facebook_page_id);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // With no app installed, the plain page URL is returned, so the view intent goes to
            // whatever handles web links.
            return getResources().getString(R.string.facebook_page_url);
        }
    }

    private void openInstagram() {
        String url = getResources().getString(R.string.instagram_page_id);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limiting the intent to the Instagram package means isIntentAvailable finds a match only
        // when that app is installed, which chooses between app and browser.
        instagramIntent.setPackage("com.instagram.android");

        if (isIntentAvailable(requireActivity(), instagramIntent)) {
            startActivity(instagramIntent);
        } else {
            // Instagram app not installed, open Instagram website instead
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.instagram_page_url)));
            startActivity(browserIntent);
        }
    }

    private boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which implicit
        // startActivity calls require, so a positive count means the launch can resolve.
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void rateMe() {
        try {
            // The market: link needs a store app; without one startActivity throws
            // ActivityNotFoundException and the web listing for the same package name opens
            // instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().getPackageName()));
            startActivity(intent);
        }
    }

    private void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String shareSub = "Zeka Wallpapers";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            // The body embeds the web store link built from the running package name, so it points
            // to this app's own listing.
            String shareBody = "I am recommending you this application\n\nhttps://play.google.com/store/apps/details?id=" + requireActivity().getPackageName() + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // createChooser always shows the picker. Any exception is only printed, so a failed
            // share leaves the screen unchanged.
            startActivity(Intent.createChooser(sendIntent, "Share App via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWebsite(String url) {
        // Shared by the website and privacy-policy cards, each passing its own URL string
        // resource.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
