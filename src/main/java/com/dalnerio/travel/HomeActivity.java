/*
 * Sets up a drawer screen whose navigation menu swaps one fragment at a time into the content
 * container. onCreate wires the drawer toggle to the action bar, then maps each menu item to a new
 * fragment instance, with any unmatched id falling back to HomeFragment. onOptionsItemSelected
 * hands the home button to the toggle so it opens and closes the drawer.
 */
package com.dalnerio.travel;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dalnerio.fragments.DeliveryFragment;
import com.dalnerio.fragments.ProfileFragment;
import com.dalnerio.fragments.SupportFragment;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.google.android.material.navigation.NavigationView;

/**
 * Hosts the main screens; the drawer moves between them, Home first.
 */
public class HomeActivity extends AppCompatActivity {

    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Matches the drawer indicator icon to the drawer's current open or closed state once the
        // listener is in place.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.deliveryFragment) show(new DeliveryFragment());
            else if (id == R.id.nav_perfil) show(new ProfileFragment());
            else if (id == R.id.nav_support) show(new SupportFragment());
            else show(new HomeFragment());
            setTitle(item.getTitle());
            drawer.closeDrawers();
            return true;
        });
        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // shown fragment itself, and adding Home again would replace it.
        if (savedInstanceState == null) show(new HomeFragment());
    }

    /**
     * replace drops whatever fragment the container holds, so screens never stack; no back-stack
     * entry is added, so Back leaves the activity rather than returning to the previous screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment_content_home, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
