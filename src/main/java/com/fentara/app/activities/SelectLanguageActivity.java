/*
 * Lists five languages for the user to pick from, and lets the user move on to IntroActivity only
 * once a language has been stored. The list is built in onCreate and then handed to the adapter.
 * This screen never writes the language itself; it only reads the stored value through
 * AppPreferences when Next is pressed.
 */
package com.fentara.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.adapter.SelectLangaugeAdapter;
import com.fentara.app.entity.language.Language;
import com.fentara.app.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.buttonNext)
    Button buttonNext;
    @BindView(R.id.languageListView)
    RecyclerView languageListView;
    private SelectLangaugeAdapter selectLangaugeAdapter;
    /**
     * Filled once by createLanguage and given to the adapter as this same list object.
     */
    private List<Language> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ButterKnife.bind(this);
        this.buttonNext.setOnClickListener(this);
        // Filling the list before the adapter is created means the rows show without any change
        // notification.
        createLanguage();
        this.languageListView.setLayoutManager(new LinearLayoutManager(this));
        this.selectLangaugeAdapter = new SelectLangaugeAdapter(this, this.languages);
        this.languageListView.setAdapter(this.selectLangaugeAdapter);
    }

    private void createLanguage() {
        // Ids run from 1 to 5 in display order. The labels come from string resources, so they are
        // resolved for the device's current locale.
        this.languages.add(new Language(1, getString(R.string.english)));
        this.languages.add(new Language(2, getString(R.string.espanol)));
        this.languages.add(new Language(3, getString(R.string.eaahnika)));
        this.languages.add(new Language(4, getString(R.string.nederlands)));
        this.languages.add(new Language(5, getString(R.string.deutsch)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonNext:
                // An empty stored language counts as no selection; the user stays on this screen
                // until one is saved.
                if (AppPreferences.getAppLanguage(this).equalsIgnoreCase("")) {
                    Toast.makeText(this, getString(R.string.selectAppLanguage), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent welcomeIntent = new Intent(this, IntroActivity.class);
                startActivity(welcomeIntent);
                // finish removes this screen from the back stack, so pressing back on
                // IntroActivity does not return to language selection.
                finish();
                return;
            default:
                return;
        }
    }
}
