/*
 * Opens the more-news screen from the sidebar's "more news" row, passing the device locale's
 * country code and a starting page of 1 as extras whose keys begin with the package name.
 */
package com.welrovan.sidebar.menu;

import android.content.Intent;
import android.os.Bundle;

import com.example.search.MoreNewsActivity;
import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;

final class MoreNewsClickListener implements OnRippleCompleteListener {
    final SidebarAdapter owner;

    MoreNewsClickListener(SidebarAdapter owner) {
        this.owner = owner;
        
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        Intent intent = new Intent(this.owner.context.getApplicationContext(), MoreNewsActivity.class);
        Bundle bundle = new Bundle();
        // The locale country is lowercased, so "US" becomes "us", and is wrapped in a Bundle under
        // the key "country".
        bundle.putString("country", this.owner.context.getResources().getConfiguration().locale.getCountry().toLowerCase());
        // The extra key is the package name plus ".country"; its value is the Bundle, not the
        // string itself.
        intent.putExtra(this.owner.context.getPackageName() + ".country", bundle);
        intent.putExtra(this.owner.context.getPackageName() + ".page", 1);
        this.owner.context.startActivity(intent);
    }
}
