/*
 * Home screen: onCreate inflates activity_main, and bind_to_XML looks up the menu tiles and sends
 * their clicks to onClick, which opens the questions, signs or settings screens, shows the coffee
 * dialog, or starts an email chooser. The privacy text gets its own listener that opens a browser.
 * onBackPressed asks for a second back press within two seconds before leaving, using a flag that
 * a delayed Handler task clears.
 */
package melbevel.dmvdrivingtests;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import utils.Config;
import utils.DebugLog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout ivQuestions, ivSigns, ivSettings, ivFeedback;
    Dialog dialog;
    ImageView ivCoffee;
    Intent in;
    TextView tvOrder, tvSorry;
    Context context;
    SharedPreferences sharedpreferences;
    /**
     * Set by a first back press and cleared two seconds later; while it is true, the next back
     * press goes to the default handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Must run after setContentView, since findViewById searches the layout inflated there.
        bind_to_XML();

    }

    void bind_to_XML() {
        try {
            sharedpreferences = getSharedPreferences(Config.MyPREFERENCES,
                    Context.MODE_PRIVATE);
            ivCoffee = findViewById(R.id.ivbuy);
            ivQuestions = findViewById(R.id.iv_que);
            ivSigns = findViewById(R.id.iv_signs);
            ivSettings = findViewById(R.id.iv_settings);
            ivFeedback = findViewById(R.id.iv_feedback);
            TextView tv_policy = findViewById(R.id.tv_privacy_policy);


            ivQuestions.setOnClickListener(this);
            ivSigns.setOnClickListener(this);
            ivSettings.setOnClickListener(this);
            ivFeedback.setOnClickListener(this);
            ivCoffee.setOnClickListener(this);
            // The privacy text gets an anonymous listener instead of this activity, so onClick
            // does not need its id.
            tv_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://drivingapp.example/dmv-practice-test-2018-%F0%9F%8F%8E%EF%B8%8F-mobile-application-privacy-policy/"));
                    startActivity(browserIntent);
                }
            });

        } catch (Exception e) {
            DebugLog.console(e, "[MainActivity]:Exception inside bind_to_XML");
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The five ids here match the views registered with this listener in bind_to_XML; any
            // other id falls through and does nothing.
            switch (v.getId()) {
                case R.id.ivbuy:
                    showmsg();
                    break;
                case R.id.iv_que:
                    in = new Intent(MainActivity.this, QuestionsMenu.class);
                    startActivity(in);
                    break;
                case R.id.iv_signs:
                    in = new Intent(MainActivity.this, SignsMenu.class);
                    startActivity(in);
                    break;
                case R.id.iv_settings:
                    in = new Intent(MainActivity.this, Settings.class);
                    startActivity(in);
                    break;
                case R.id.iv_feedback:
                    EmailUs("DMV Driving Tests:Suggestions");
                    break;
            }
        } catch (Exception e) {
            DebugLog.console(e, "[MainActivity]:Exception inside onClick");
        }
    }

    void showmsg() {
        try {
            // A new dialog is built on every tap; the field holds the latest one, which both
            // listeners below dismiss.
            dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.coffee);
            dialog.setCancelable(true);
            tvOrder = dialog.findViewById(R.id.tvOrder);
            tvSorry = dialog.findViewById(R.id.tvSorry);
            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before launching, so it is not still open when the user comes
                    // back.
                    dialog.dismiss();
                    Intent intent;
                    try {
                        // The market scheme needs a store app to handle it; with none installed,
                        // startActivity throws ActivityNotFoundException.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "melbevel.dmvdrivingtests"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // No store app installed, fall back to the web page
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "melbevel.dmvdrivingtests"));
                        startActivity(intent);
                    }

                }
            });
            tvSorry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            DebugLog.console(e, "[MainActivity]:Exception inside showmsg");
        }

    }


    /**
     * The mailto URI carries only the subject as a query parameter, with the recipient added
     * through EXTRA_EMAIL; ACTION_SENDTO with a mailto URI limits the choices to mail apps. Unlike
     * the other actions, this method has no try block of its own and relies on onClick's.
     */
    void EmailUs(String title) {
        String[] TO = {"support@drivingapp.example"};
        Uri uri = Uri.parse("mailto:")
                .buildUpon()
                .appendQueryParameter("subject", title)
                .build();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        // createChooser shows the app picker each time instead of using a default mail app.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }


    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // Reached only by a second press inside the two-second window, which lets the activity
            // close normally.
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

        // After 2000 ms the flag resets, so two presses three seconds apart each show the toast
        // and neither exits.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
