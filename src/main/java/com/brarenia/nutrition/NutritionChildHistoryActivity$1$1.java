package com.brarenia.nutrition;

import com.brarenia.database.Supplement;

import java.util.Iterator;
import java.util.List;

/**
 * Stores the merged server entries on a separate thread so database writes stay off the UI thread.
 */
class NutritionChildHistoryActivity$1$1 implements Runnable
{
    final NutritionChildHistoryActivity$1 handler;
    final List<Supplement> supplements;
    
    NutritionChildHistoryActivity$1$1(final NutritionChildHistoryActivity$1 handler, final List<Supplement> supplements) {
        this.handler = handler;
        this.supplements = supplements;
    }
    
    @Override
    public void run() {
        final Iterator<Supplement> iterator = this.supplements.iterator();
        while (iterator.hasNext()) {
            // With ORMLite, createOrUpdate inserts a row when the id is new and updates it
            // otherwise.
            this.handler.activity.getHelper().getSupplementDao().createOrUpdate(iterator.next());
        }
    }
}
