/*
 * Shows one road-sign category as a pager. The "sign_type" intent extra picks which JSON asset
 * fills signsArrayList, counter indexes the entry on screen, and next/previous clicks move counter
 * and redraw the title, icon and text. For unpaid users a banner and an interstitial are requested
 * after short delays, and leaving the screen goes through the interstitial when it is ready; the
 * paid flag from SharePreferencesUtil decides both. bind_to_XML must finish loading the list
 * before the first entry is drawn, and all of its setup sits in one try, so any failure skips
 * every later step.
 */
package melbevel.dmvdrivingtests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.ArrayList;

import models.SignsItem;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.DebugLog;
import utils.SharePreferencesUtil;

public class SignScreen extends AppCompatActivity implements View.OnClickListener {
    String testType;
    Intent in;
    Toolbar toolbarTop;
    TextView mTitle;
    ImageView ivNext, ivPrevious, ivIcon;
    TextView tvTitle, tvDes;
    Context context;

    /**
     * Filled only by loadJsonSigns, which appends and never clears; its order is the paging order.
     */
    ArrayList<SignsItem> signsArrayList = new ArrayList<>();
    SignsItem item;
    AdView mAdView;
    AdRequest adRequest, interAdRequest;
    InterstitialAd interstitialAd;
    /**
     * counter is the index of the shown entry, kept within 0..size-1 by onClick; res holds the
     * drawable id last looked up.
     */
    int res, counter = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_screen);
        // context must be set before bind_to_XML, because loadJsonSigns opens the asset through
        // it.
        context = SignScreen.this;
        bind_to_XML();

    }

    public void bind_to_XML() {
        try {
            in = getIntent();
            testType = in.getStringExtra("sign_type");
            toolbarTop = findViewById(R.id.toolbar_top);
            mTitle = toolbarTop.findViewById(R.id.toolbar_title);

            // Matching is case-insensitive against the same title strings SignsMenu lists. If no
            // title matches, no file loads, the list stays empty and get(counter) below throws, so
            // the catch leaves the views unfilled. A missing extra makes testType null, and the
            // first equalsIgnoreCase throws before any view or listener is bound.
            if (testType.equalsIgnoreCase(getResources().getString(R.string.Reg_title))) {
                mTitle.setText(getResources().getString(R.string.Reg_title));
                loadJsonSigns("RegulatorySigns.json");
            } else if (testType.equalsIgnoreCase(getResources().getString(R.string.Warning_title))) {
                mTitle.setText(getResources().getString(R.string.Warning_title));
                loadJsonSigns("WarningSigns.json");
            } else if (testType.equalsIgnoreCase(getResources().getString(R.string.Guide_title))) {
                mTitle.setText(getResources().getString(R.string.Guide_title));
                loadJsonSigns("GuideSigns.json");
            } else if (testType.equalsIgnoreCase(getResources().getString(R.string.WorkZone_title))) {
                mTitle.setText(getResources().getString(R.string.WorkZone_title));
                loadJsonSigns("WorkZone.json");
            } else if (testType.equalsIgnoreCase(getResources().getString(R.string.Pavement_title))) {
                mTitle.setText(getResources().getString(R.string.Pavement_title));
                loadJsonSigns("PavementMarkings.json");
            }
            //reference from xml
            tvTitle = findViewById(R.id.tvTitle);
            ivIcon = findViewById(R.id.ivIcon);
            tvDes = findViewById(R.id.tv_des);
            ivNext = findViewById(R.id.iv_next);
            ivPrevious = findViewById(R.id.iv_previous);

            //to get ad and link it with id
            mAdView = findViewById(R.id.adView);

            //to check when the image is click
            ivNext.setOnClickListener(this);
            ivPrevious.setOnClickListener(this);

            //to check if the app is already bought and remove the ads
            if (!SharePreferencesUtil.getInstance(context).getAppPaidStatus()) {
                // Ads are requested only when the paid flag is false. When paid, interstitialAd
                // stays null, and onBackPressed checks the same flag first so it never touches it.
                LoadAd();
                LoadInterstitialAd();
            } else {
                mAdView.setVisibility(View.GONE);
            }

            // Draws entry 0; each onClick branch repeats these same three view updates.
            item = signsArrayList.get(counter);
            tvTitle.setText(item.getTitle());
            // Resolves the icon name from JSON to a drawable id by name, e.g. icon "stop" looks up
            // "<package>:drawable/stop"; getIdentifier returns 0 when no such drawable exists.
            res = getResources().getIdentifier(getPackageName() + ":drawable/" + item.getImage(), null, null);
            ivIcon.setImageResource(res);
            tvDes.setText(item.getText());
        } catch (Exception e) {
            DebugLog.console(e, "[SignScreen]:Exception inside " + "bind_to_XML");
        }
    }

    //---------------Load Json Data---------------
    private void loadJsonSigns(String jsonFileName) {
        //Json data will be saved in jsonString
        String jsonString = null;

        try {
            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8.
            InputStream is = context.getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, "UTF-8");

            //String to Json Object
            JSONArray jsonArray = new JSONArray(jsonString);
            // Expects a top-level array of objects, each holding "title", "icon" and "detail";
            // SignsItem takes them in icon, title, detail order. A missing key throws inside the
            // loop, so entries parsed before it stay in the list and the rest are dropped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String title = obj.getString("title");
                String iconString = obj.getString("icon");
                String detail = obj.getString("detail");
                signsArrayList.add(new SignsItem(iconString, title, detail));
            }
        } catch (Exception e) {
            DebugLog.console(e, "[SignScreen]:Exception inside " + "loadJsonSigns");
        }
    }

    //------------Button Clicks-------------
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ivBack:
                    // Advances only while a later entry exists: with 10 signs, counter 9 fails 9 <
                    // 9 and the toast shows instead. These are the same steps as iv_next.
                    if (counter < signsArrayList.size() - 1) {
                        counter = counter + 1;
                        item = signsArrayList.get(counter);
                        tvTitle.setText(item.getTitle());
                        res = getResources().getIdentifier(getPackageName() + ":drawable/" + item.getImage(), null, null);
                        ivIcon.setImageResource(res);
                        tvDes.setText(item.getText());
                    }else{
                        Toast.makeText(SignScreen.this,"Amazing that was the last question!!!",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_next:
                    if (counter < signsArrayList.size() - 1) {
                        counter = counter + 1;
                        item = signsArrayList.get(counter);
                        tvTitle.setText(item.getTitle());
                        res = getResources().getIdentifier(getPackageName() + ":drawable/" + item.getImage(), null, null);
                        ivIcon.setImageResource(res);
                        tvDes.setText(item.getText());
                    }else{
                        Toast.makeText(SignScreen.this,"Amazing that was the last question!!!",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_previous:
                    // Steps back only from index 1 or above; at 0 a toast is shown and counter
                    // stays 0.
                    if (counter >= 1) {
                        counter = counter - 1;
                        item = signsArrayList.get(counter);
                        tvTitle.setText(item.getTitle());
                        res = getResources().getIdentifier(getPackageName() + ":drawable/" + item.getImage(), null, null);
                        ivIcon.setImageResource(res);
                        tvDes.setText(item.getText());
                    }else{
                        Toast.makeText(SignScreen.this, "It's the first question. Lets Rock!!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.console(e, "[SignScreen]:Exception inside " + "onClick");
        }
    }

    //-----Ads Load----
    void LoadAd() {
        try {
            adRequest = new AdRequest.Builder().build();
            // Posting through mAdView runs loadAd on the UI thread 500 ms after this method
            // returns.
            mAdView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdView.loadAd(adRequest);

                }
            }, 500);
        } catch (Exception e) {
            DebugLog.console(e, "[SignScreen]:Exception inside " + "LoadAd");
        }
    }

    void LoadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(SignScreen.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAdID));
            interAdRequest = new AdRequest.Builder().build();
            // The interstitial request is posted 300 ms later through the banner view's handler,
            // and the listener below is attached before that request runs.
            mAdView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd(interAdRequest);
                }
            }, 300);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the interstitial ends the activity, so an ad shown from
                    // onBackPressed also completes the exit.
                    finish();
                }
            });
        } catch (Exception e) {
            DebugLog.console(e, "[SignScreen]:Exception inside " + "LoadInterstitialAd");
        }
    }

    //Display interstitial Ad
    void DisplayAd() {
        try {
            // Only reached from onBackPressed, after isLoaded() returned true.
            interstitialAd.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_SHORT).show();
        }
    }

    //----Back Pressed---
    @Override
    public void onBackPressed() {
        // Unpaid users leave through the interstitial when one has loaded, and finish() then runs
        // from onAdClosed; otherwise, or when paid, the screen finishes at once.
        // super.onBackPressed is not called, so finish() is the only exit here.
        if (!SharePreferencesUtil.getInstance(context).getAppPaidStatus()) {
            if (interstitialAd.isLoaded()) {
                DisplayAd();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
