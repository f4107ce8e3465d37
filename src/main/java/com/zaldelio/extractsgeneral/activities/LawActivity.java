/*
 * Shows one law's number, title and scrollable description, using the layout with or without ads.
 * The law normally comes from LawsManager's current selection. When the intent has extras and
 * NotificationPublisher reports a nonzero number, the activity first initialises the helpers it
 * depends on and then shows NotificationPublisher.notificationLaw. The left and right buttons move
 * LawsManager's selection and redraw the same views in place. The share button hands the selected
 * law to ShareManager, and every redraw marks the law as seen and may show an interstitial.
 */
package com.zaldelio.extractsgeneral.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.helpers.PreferencesHelper;
import com.zaldelio.extractsgeneral.managers.AdsManager;
import com.zaldelio.extractsgeneral.managers.LawsManager;
import com.zaldelio.extractsgeneral.managers.ShareManager;
import com.zaldelio.extractsgeneral.model.Law;
import com.zaldelio.extractsgeneral.notifications.NotificationPublisher;
import com.zaldelio.extractsgeneral.tracking.TrackingHelper;

public class LawActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView lawNumberTextView;
    private TextView lawTitleTextView;
    private TextView lawDescriptionTextView;
    private Button leftButton;
    private Button rightButton;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before loadLaw, because setupInterfaceWithLaw looks up its
        // text views and buttons in this layout.
        setContentView(getLayout());
        loadLaw();

        // The ad view only exists in the layout that getLayout picks when ads are enabled, so the
        // same check guards its lookup.
        if (AdsManager.sharedInstance.adsAreEnabled()) {
            AdsManager.initAdsOnResource(findViewById(R.id.adView_law));
        }

    }

    private int getLayout() {
        int resource = R.layout.activity_law_without_ads;

        if (AdsManager.sharedInstance.adsAreEnabled()) {
            resource = R.layout.activity_law;
        }

        return resource;
    }

    private void loadLaw()
    {
        Bundle extras = getIntent().getExtras();
        // With no extras the activity was opened from the list, where LawsFragment has already set
        // the selection.
        if(extras != null)
        {
            int lawNumber = NotificationPublisher.getNotificationFromIntent(getIntent()).getNumber();

            // A number of 0 is handled like an ordinary open, so the existing selection is shown.
            if(lawNumber == 0)
            {
                setupInterfaceWithLaw(LawsManager.getLawSelected());
            }
            else
            {
                LawsManager.init(this);
                // A process started by the notification has had no MainActivity to init the rest.
                PreferencesHelper.init(this);
                AdsManager.sharedInstance.init(this);
                TrackingHelper.initWithContext(this);
                // The notification law is made the selection so that the arrow and share handlers,
                // which read LawsManager, start from it.
                LawsManager.setLawSelected(NotificationPublisher.notificationLaw);
                setupInterfaceWithLaw(NotificationPublisher.notificationLaw);
            }
        }
        else
        {
            setupInterfaceWithLaw(LawsManager.getLawSelected());
        }
    }

    private void setupInterfaceWithLaw(Law law)
    {
        // This runs on every redraw, so each law reached with the arrows is also marked as seen,
        // not only the first one.
        PreferencesHelper.setLawAsSeen(law.getNumber());

        // The interstitial check happens on every redraw, including arrow taps, and AdsManager
        // decides whether one is due.
        if (AdsManager.sharedInstance.haveToShowInterstitial()) {
            AdsManager.sharedInstance.showInsterstitial();
        }

        this.lawNumberTextView = this.findViewById(R.id.detail_law_number_text_view);
        this.lawTitleTextView = this.findViewById(R.id.detail_law_title_text_view);
        this.lawDescriptionTextView = this.findViewById(R.id.law_description_text_view);

        // The label and the number string are joined with no separator, so any spacing must come
        // from the string resource itself.
        this.lawNumberTextView.setText((this.getString(R.string.law_number)).toUpperCase() + law.getNumberString());
        this.lawTitleTextView.setText(law.getTitle().toUpperCase());
        this.lawDescriptionTextView.setText(law.getDescription());
        // The scroll position is reset to the top so that a newly shown law does not keep the
        // previous law's scroll offset.
        this.lawDescriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        this.lawDescriptionTextView.scrollTo(0,0);

        // The listeners are set again on each redraw; it is the same activity instance each time.
        this.leftButton = this.findViewById(R.id.left_arrow_button);
        this.leftButton.setOnClickListener(this);
        this.rightButton = this.findViewById(R.id.right_arrow_button);
        this.rightButton.setOnClickListener(this);
        this.shareButton = this.findViewById(R.id.share_button);
        this.shareButton.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        // The law is read before the selection moves, so the tap events record the law the user
        // was leaving.
        Law currentLaw = LawsManager.getLawSelected();

        // Views are matched by id. Any view that is neither share nor left is treated as the right
        // arrow.
        if(view.getId() == this.shareButton.getId())
        {
            TrackingHelper.shareLaw(currentLaw.getNumber());
            ShareManager.shareLaw(this, currentLaw);
        }
        else if(view.getId() == this.leftButton.getId())
        {
            Log.w("", "leftButton");
            TrackingHelper.tapLeft(currentLaw.getNumber());
            LawsManager.setPreviousLaw();
            setupInterfaceWithLaw(LawsManager.getLawSelected());
        }
        else
        {
            Log.w("", "rightButton");
            TrackingHelper.tapRight(currentLaw.getNumber());
            LawsManager.setNextLaw();
            setupInterfaceWithLaw(LawsManager.getLawSelected());
        }
    }
}
