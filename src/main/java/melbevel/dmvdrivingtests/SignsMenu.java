/*
 * Lists the five sign categories in lv_signs. initializeData fills signsArray with fixed entries
 * built from string resources, then initializeAdapter hands the list to SignsMenuAdapter. The two
 * calls must run in this order, since the adapter is only created when the list is non-empty.
 */
package melbevel.dmvdrivingtests;

import adapters.SignsMenuAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import models.SignsItem;

import utils.DebugLog;

public class SignsMenu extends AppCompatActivity {
    ListView listView;
    SignsMenuAdapter signsAdapter;
    ArrayList<SignsItem> signsArray = new ArrayList<SignsItem>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_menu);
        bind_to_XML();
    }

    public void bind_to_XML() {
        try {
            listView = findViewById(R.id.lv_signs);
            listView.setFitsSystemWindows(true);
            initializeData();        //methoed for loading data
            initializeAdapter();
        } catch (Exception e) {
            DebugLog.console(e, "[SignsMenu]:Exception inside " + "bind_to_XML");
        }
    }

    private void initializeData() {
        try {
            // Each entry is icon key, title and text. The titles are the same string resources
            // SignScreen compares its sign_type extra against, so they must stay in step with its
            // branches. If a lookup throws, the entries added before it remain.
            signsArray.add(new SignsItem("reg", getResources().getString(R.string.Reg_title), getResources().getString(R.string.Reg_text)));
            signsArray.add(new SignsItem("war", getResources().getString(R.string.Warning_title), getResources().getString(R.string.Warning_text)));
            signsArray.add(new SignsItem("gui", getResources().getString(R.string.Guide_title), getResources().getString(R.string.Guide_text)));
            signsArray.add(new SignsItem("work", getResources().getString(R.string.WorkZone_title), getResources().getString(R.string.WorkZone_text)));
            signsArray.add(new SignsItem("pave", getResources().getString(R.string.Pavement_title), getResources().getString(R.string.Pavement_text)));
        } catch (Exception e) {
            DebugLog.console(e, "[SignsMenu]:Exception inside " + "initializeData");
        }
    }

    //method for adapter
    private void initializeAdapter() {
        try {
            // The list is empty only when the first resource lookup failed; then a toast replaces
            // the list.
            if (signsArray.size() != 0) {
                signsAdapter = new SignsMenuAdapter(SignsMenu.this, signsArray);
                listView.setAdapter(signsAdapter);
            } else {
                Toast.makeText(SignsMenu.this, "There is no data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DebugLog.console(e, "[SignsMenu]:Exception inside " + "initializeAdapter");
        }
    }
}
