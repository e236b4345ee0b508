/*
 * Shows a full-screen promotion: tapping the X image closes it, and tapping the layout opens an
 * app listing in a store app, or in the browser if none is installed.
 */
package com.fenvorio.meditationcandle1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Ad extends Activity
{
    public ImageView x;
    public RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        x = (ImageView) findViewById(R.id.imageViewX);
        layout  = (RelativeLayout) findViewById(R.id.amazonAdLayout);

        x.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               finish();
            }
        });

        // The tap does not finish this screen, so returning from the store brings the promotion
        // back.
        layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Open the store app, falling back to the web page if it is not installed
                try
                {
                    // The market scheme needs an installed app that handles it; without one,
                    // startActivity throws and the web address below is used instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.solfeggiomedi"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi"));
                    startActivity(intent);
                }
            }

        });
    }
}
