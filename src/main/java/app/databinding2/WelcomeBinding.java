/*
 * Looks up the welcome screen's views once, in the constructor, and groups the how-it-works
 * section into five cards. The two buttons are wired there too. They forward to whichever
 * JourneyFeedbackMapper is set at the moment of the tap, while setViewModel only stores it and
 * updates no view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalririx.android.R;

import databinding.ViewsBinding;
import welcome.JourneyFeedbackMapper;

/**
 * Binding of fragment_welcome: its views, and the view model whose actions its two buttons call
 * (more details: onContinue; continue: onBack).
 */
public final class WelcomeBinding extends ViewsBinding {

    @NonNull
    private final View root;

    @NonNull
    public final View welcomeLandingPage;

    @NonNull
    public final View welcomeLandingPageContent;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View scrollTarget;

    @NonNull
    public final Content content;

    /**
     * Null until setViewModel is called; both click handlers check it, so taps before then do
     * nothing.
     */
    @Nullable
    private JourneyFeedbackMapper viewModel;

    public WelcomeBinding(@NonNull View root) {
        super(null, root);
        this.root = root;
        welcomeLandingPage = root.findViewById(R.id.welcomeLandingPage);
        welcomeLandingPageContent = root.findViewById(R.id.welcomeLandingPageContent);
        titleView = root.findViewById(R.id.titleView);
        scrollView = root.findViewById(R.id.scrollView);
        scrollTarget = root.findViewById(R.id.scrollTarget);
        // The cards are looked up inside the content view, not from the screen root.
        content = new Content(root.findViewById(R.id.content));
        root.findViewById(R.id.moreDetailsButton).setOnClickListener(view -> {
            if (viewModel != null) {
                viewModel.onContinue();
            }
        });
        root.findViewById(R.id.continueButton).setOnClickListener(view -> {
            if (viewModel != null) {
                viewModel.onBack();
            }
        });
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_welcome under the given parent, attaches it only when asked, and binds
        // the result.
        return new WelcomeBinding(inflater.inflate(R.layout.fragment_welcome, parent, attachToParent));
    }

    @Nullable
    public JourneyFeedbackMapper getViewModel() {
        return viewModel;
    }

    /**
     * Replacing or clearing the model takes effect on the next tap; no view is updated here.
     */
    public void setViewModel(@Nullable JourneyFeedbackMapper viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The how-it-works cards. */
    public static final class Content {
        @NonNull
        public final Card ticketInspection;

        @NonNull
        public final Card ticketInspectionInfo;

        @NonNull
        public final Card startJourney;

        @NonNull
        public final Card stopJourney;

        @NonNull
        public final Card welcomeFooter;

        /**
         * Each card id is searched for within this content view, so the lookups stay inside the
         * how-it-works section.
         */
        Content(@NonNull View content) {
            ticketInspection = new Card(content.findViewById(R.id.ticketInspection));
            ticketInspectionInfo = new Card(content.findViewById(R.id.ticketInspectionInfo));
            startJourney = new Card(content.findViewById(R.id.startJourney));
            stopJourney = new Card(content.findViewById(R.id.stopJourney));
            welcomeFooter = new Card(content.findViewById(R.id.welcomeFooter));
        }
    }

    /** One card: its root and its header. */
    public static final class Card {
        @NonNull
        public final View root;

        @NonNull
        public final TextView headerText;

        Card(@NonNull View root) {
            this.root = root;
            // Every card uses the same headerText id, so the lookup has to start from the card's
            // own root. Starting from the screen root would find the same header for every card.
            headerText = root.findViewById(R.id.headerText);
        }
    }
}
