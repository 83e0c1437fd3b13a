/*
 * Loads the activity's sounds off the main thread. Then, on the main thread, it fills the list and
 * the pager with adapters built from the activity's names and icon ids, shows the pager and
 * enables the menu.
 */
package com.valdelia.allanimalsounds;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

class AnimalLoadTask extends AsyncTask<Void, Void, Void> {
    final AnimalActivity activity;

    AnimalLoadTask(AnimalActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs on the worker thread and always returns null.
     */
    protected Void loadAnimals(Void... params) {
        activity.loadSounds();
        return null;
    }

    /**
     * AsyncTask calls this through onPostExecute on the main thread, after loadAnimals has
     * finished.
     */
    protected void setupViews(Void result) {
        // setup adapters
        AnimalListAdapter adapter = new AnimalListAdapter(activity.context, activity.animalNames);
        activity.animalList.setAdapter(adapter);
        AnimalPagerAdapter pagerAdapter = new AnimalPagerAdapter(
            activity.activity, activity.context, activity.animalIconIds, activity.animalNames
        );
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        activity.showPagerView();
        // Set after both adapters are attached, so the flag turns true only once both views are
        // filled.
        activity.menuEnabled = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadAnimals(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        setupViews(result);
    }
}
