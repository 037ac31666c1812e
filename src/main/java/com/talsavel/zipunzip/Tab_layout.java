/*
 * Hosts the two file lists under one toolbar. A tab click marks that tab selected, clears the
 * other, and swaps a new fragment into the container. Building a new fragment on every click means
 * each switch lists the folder again from disk. Back always goes to Make_Button and closes this
 * screen.
 */
package com.talsavel.zipunzip;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * "My files" screen: the Zip tab lists the created zips, the UnZip tab the extracted items.
 */
public class Tab_layout extends AppCompatActivity {
    /**
     * Only these two tabs exist, and showTab keeps exactly one of them selected.
     */
    TextView tab_zip, tab_unzip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_layout);

        Ad_Global.Get_Banner(this);

        ((TextView) findViewById(R.id.list_heading_toolbar)).setText("My Files");
        findViewById(R.id.list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tab_zip = findViewById(R.id.tab_zip);
        tab_unzip = findViewById(R.id.tab_unzip);
        tab_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tab_zip, new CreatedZipFile());
            }
        });
        tab_unzip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tab_unzip, new UnZipFile());
            }
        });
        // The Zip tab is shown when the screen first opens.
        showTab(tab_zip, new CreatedZipFile());
    }

    private void showTab(TextView tab, Fragment fragment) {
        tab_zip.setSelected(tab == tab_zip);
        tab_unzip.setSelected(tab == tab_unzip);
        // replace() drops the previous tab's fragment, so only one list is ever in the container.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The home screen is started and this one finished, so back lands on Make_Button even if
        // it is not under this screen in the stack.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), Make_Button.class);
        startActivity(i);
        finish();
    }
}
