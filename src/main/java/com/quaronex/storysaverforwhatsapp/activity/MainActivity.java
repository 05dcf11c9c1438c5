/*
 * Sets up the launch screen: a ViewPager whose pages come from GalleryFragmentAdapter, turned into
 * tabs by the TabLayout, and an options menu whose saved item starts SavedGrideViewActivity. Menu
 * items this activity does not handle fall through to the superclass, which is how the fragments'
 * own save and select-all items still reach them.
 */
package com.quaronex.storysaverforwhatsapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.quaronex.storysaverforwhatsapp.R;
import com.quaronex.storysaverforwhatsapp.adapter.GalleryFragmentAdapter;

/**
 * The launcher: the recent status images and videos in two tabs, with a menu item that opens the
 * saved gallery.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The fragment manager and this context let the adapter build the two tab pages;
        // setupWithViewPager then creates one tab per page of that adapter.
        viewPager.setAdapter(new GalleryFragmentAdapter(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_saved) {
            startActivity(new Intent(this, SavedGrideViewActivity.class));
            return true;
        }
        // Returns false for unknown items by default, so the fragments get their turn at the
        // click.
        return super.onOptionsItemSelected(item);
    }
}
