/*
 * Wraps an inflated screen layout and exposes its required views as final fields, so callers do
 * not look them up again. bind() checks a fixed list of child IDs in order and casts each view to
 * its expected widget type. Only when every view is found does it call the private constructor,
 * which copies them into fields. The first missing ID ends the search with a NullPointerException
 * naming that resource. Both inflate() overloads create the layout from a layout resource and then
 * go through bind(), so every entry point applies the same checks. After construction the binding
 * keeps no other state and its fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.evdatec.designsystem.view.ExpandButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChartScreenBinding implements ViewBinding {
  /**
   * The inflated layout itself. bind casts the view it receives to FrameLayout only at the very
   * end, so a root of another type fails with ClassCastException after all lookups have succeeded.
   */
  private final FrameLayout rootView;

  public final TextView labelTop;

  /**
   * Set from the view that bind looks up as carColossalChart.
   */
  public final BarChart barChart;

  public final Spinner spinner;

  public final RelativeLayout rangeLayout;

  public final TextView captionOne;

  /**
   * Holds the view that bind finds as captionTwo; follow the constructor's assignments, not the
   * field name, to learn which ID fills it.
   */
  public final TextView siteStatusTitle;

  public final SecondaryButton secondaryButton;

  public final TextView siteAvailableSpaces;

  public final ImageView brandLogoImageView;

  public final LinearLayout selectButtonLayout;

  /**
   * Holds the FrameLayout that bind finds as frameOne.
   */
  public final FrameLayout carParkProgress;

  public final TextView availabilityTitle;

  public final LinearLayout rowTwo;

  public final TextView captionFive;

  public final LinearLayout availabilityLayout;

  public final TextView parkingInformationTitle;

  public final LinearLayout rowOne;

  /**
   * Holds the view that bind finds as expandButton.
   */
  public final ExpandButton expandDescriptionButton;

  public final FrameLayout frameTwo;

  public final SecondaryButton secondaryButtonTwo;

  public final TextView servicesTitle;

  public final ImageView iconTwo;

  public final LinearLayout rowFive;

  public final LinearLayout rowSix;

  public final TextView captionEight;

  public final TextView captionNine;

  /**
   * Typed as plain View because bind looks it up without a cast, so any widget carrying that ID is
   * accepted.
   */
  public final View divider;

  public final TextView descriptionTitle;

  public final TextView longDescriptionTextView;

  public final TextView captionTwelve;

  /**
   * A nested binding, not a view: bind wraps the child found for this ID with
   * SubHeaderBinding.bind and keeps only the wrapper.
   */
  public final SubHeaderBinding subHeader;

  public final TextView mailTextView;

  public final LinearLayout parkingInformationLayout;

  public final SecondaryButton secondaryButtonThree;

  public final TextView contactUrlTextView;

  public final LinearLayout paymentMethodsLayout;

  public final TextView captionFifteen;

  public final LinearLayout rowNine;

  public final LinearLayout rowTen;

  public final LinearLayout servicesLayout;

  public final TextView open247TextView;

  public final TextView captionSeventeen;

  public final LinearLayout carParkDetailsContainer;

  public final SecondaryButton actionButton;

  public final FrameLayout frameThree;

  public final LinearLayout descriptionLayout;

  public final LinearLayout driveInRatesContainer;

  public final LinearLayout openingHoursTitleContainer;

  public final TextView driveInRateTitle;

  public final TextView paymentMethodsTitle;

  public final TextView valueOne;

  public final TextView valueTwo;

  /**
   * Filled by the last lookup in bind; a missing toolbar is only reported once every earlier view
   * has been found.
   */
  public final IndigoToolbar toolbar;

  /**
   * Private, so instances come only from bind, where each looked-up view has already been checked
   * for null. Parameters follow bind's lookup order rather than the field order and are matched by
   * position. Reordering lookups therefore needs a matching change in the call at the end of bind.
   */
  private ChartScreenBinding(FrameLayout rootView, TextView labelTop,
      BarChart carColossalChart, Spinner spinner, RelativeLayout rangeLayout,
      TextView captionOne, TextView captionTwo, SecondaryButton secondaryButton,
      TextView captionThree, ImageView icon, LinearLayout purchasesDistribution,
      FrameLayout frameOne, TextView captionFour, LinearLayout rowTwo, TextView captionFive,
      LinearLayout rowThree, TextView captionSix, LinearLayout rowFour,
      ExpandButton expandButton, FrameLayout frameTwo, SecondaryButton secondaryButtonTwo,
      TextView captionSeven, ImageView iconTwo, LinearLayout rowFive, LinearLayout rowSix,
      TextView captionEight, TextView captionNine, View dailySpendsDivider,
      TextView captionTen, TextView captionEleven, TextView captionTwelve,
      SubHeaderBinding subHeader, TextView captionThirteen, LinearLayout rowSeven,
      SecondaryButton secondaryButtonThree, TextView captionFourteen, LinearLayout rowEight,
      TextView captionFifteen, LinearLayout rowNine, LinearLayout rowTen,
      LinearLayout rowEleven, TextView captionSixteen, TextView captionSeventeen,
      LinearLayout sectionOne, SecondaryButton actionButton, FrameLayout frameThree,
      LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour,
      TextView captionEighteen, TextView spendsDistributionSubtitle, TextView valueOne,
      TextView valueTwo, IndigoToolbar toolbar) {
    this.rootView = rootView;
    this.labelTop = labelTop;
    // From here on, several parameters feed fields with different names; each assignment is the
    // only link between a lookup in bind and its public field.
    this.barChart = carColossalChart;
    this.spinner = spinner;
    this.rangeLayout = rangeLayout;
    this.captionOne = captionOne;
    this.siteStatusTitle = captionTwo;
    this.secondaryButton = secondaryButton;
    this.siteAvailableSpaces = captionThree;
    this.brandLogoImageView = icon;
    this.selectButtonLayout = purchasesDistribution;
    // The parameter frameOne becomes carParkProgress; rowThree and rowFour below likewise become
    // availabilityLayout and rowOne.
    this.carParkProgress = frameOne;
    this.availabilityTitle = captionFour;
    this.rowTwo = rowTwo;
    this.captionFive = captionFive;
    this.availabilityLayout = rowThree;
    this.parkingInformationTitle = captionSix;
    this.rowOne = rowFour;
    this.expandDescriptionButton = expandButton;
    this.frameTwo = frameTwo;
    this.secondaryButtonTwo = secondaryButtonTwo;
    this.servicesTitle = captionSeven;
    this.iconTwo = iconTwo;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.captionEight = captionEight;
    this.captionNine = captionNine;
    this.divider = dailySpendsDivider;
    this.descriptionTitle = captionTen;
    this.longDescriptionTextView = captionEleven;
    this.captionTwelve = captionTwelve;
    this.subHeader = subHeader;
    this.mailTextView = captionThirteen;
    this.parkingInformationLayout = rowSeven;
    this.secondaryButtonThree = secondaryButtonThree;
    this.contactUrlTextView = captionFourteen;
    this.paymentMethodsLayout = rowEight;
    this.captionFifteen = captionFifteen;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.servicesLayout = rowEleven;
    this.open247TextView = captionSixteen;
    this.captionSeventeen = captionSeventeen;
    this.carParkDetailsContainer = sectionOne;
    this.actionButton = actionButton;
    this.frameThree = frameThree;
    this.descriptionLayout = sectionTwo;
    this.driveInRatesContainer = sectionThree;
    this.openingHoursTitleContainer = sectionFour;
    this.driveInRateTitle = captionEighteen;
    this.paymentMethodsTitle = spendsDistributionSubtitle;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same FrameLayout that was passed to bind or produced by inflate. The narrower
   * return type lets callers use it as a FrameLayout without casting.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the top of this screen's layout, because each required view is searched for
   * below it by ID. A null result stops the search at once, so later views are never checked.
   * Example: if labelTop is found but the bar chart is not, id still holds the chart's ID when the
   * block exits, and the exception names that resource.
   */
  public static ChartScreenBinding bind(View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last ID
    // tried.
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = 2131361933;
      // Each cast assumes the layout gives this ID a compatible widget type; a different type
      // fails with ClassCastException rather than the missing-view exception.
      TextView labelTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTop == null) {
        break missingId;
      }

      id = 2131361972;
      BarChart carColossalChart = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (carColossalChart == null) {
        break missingId;
      }

      id = 2131361974;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131361976;
      RelativeLayout rangeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rangeLayout == null) {
        break missingId;
      }

      id = 2131361978;
      TextView captionOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = 2131361983;
      TextView captionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = 2131361984;
      SecondaryButton secondaryButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362019;
      TextView captionThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionThree == null) {
        break missingId;
      }

      id = 2131362036;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362127;
      LinearLayout purchasesDistribution = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchasesDistribution == null) {
        break missingId;
      }

      id = 2131362128;
      FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = 2131362206;
      TextView captionFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionFour == null) {
        break missingId;
      }

      id = 2131362263;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131362264;
      TextView captionFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionFive == null) {
        break missingId;
      }

      id = 2131362271;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131362304;
      TextView captionSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionSix == null) {
        break missingId;
      }

      id = 2131362305;
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = 2131362393;
      ExpandButton expandButton = (ExpandButton) ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = 2131362394;
      FrameLayout frameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = 2131362404;
      SecondaryButton secondaryButtonTwo = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonTwo == null) {
        break missingId;
      }

      id = 2131362405;
      TextView captionSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionSeven == null) {
        break missingId;
      }

      id = 2131362516;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362552;
      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = 2131362553;
      LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = 2131362717;
      TextView captionEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionEight == null) {
        break missingId;
      }

      id = 2131362722;
      TextView captionNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionNine == null) {
        break missingId;
      }

      id = 2131362733;
      // No cast here, so whatever view carries this ID is accepted and stored as a plain View.
      View dailySpendsDivider = ViewBindings.findChildViewById(rootView, id);
      if (dailySpendsDivider == null) {
        break missingId;
      }

      id = 2131362767;
      TextView captionTen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionTen == null) {
        break missingId;
      }

      id = 2131362832;
      TextView captionEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionEleven == null) {
        break missingId;
      }

      id = 2131362883;
      TextView captionTwelve = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionTwelve == null) {
        break missingId;
      }

      id = 2131362898;
      // Looked up as a plain View because it is handed to the nested binding rather than stored
      // directly.
      View subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups, so whatever SubHeaderBinding.bind does with this
      // child happens before the later IDs are checked.
      SubHeaderBinding binding_subHeader = SubHeaderBinding.bind(subHeader);

      id = 2131362899;
      TextView captionThirteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionThirteen == null) {
        break missingId;
      }

      id = 2131362900;
      LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = 2131362901;
      SecondaryButton secondaryButtonThree = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonThree == null) {
        break missingId;
      }

      id = 2131362902;
      TextView captionFourteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionFourteen == null) {
        break missingId;
      }

      id = 2131362927;
      LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = 2131362928;
      TextView captionFifteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionFifteen == null) {
        break missingId;
      }

      id = 2131362941;
      LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowNine == null) {
        break missingId;
      }

      id = 2131362942;
      LinearLayout rowTen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTen == null) {
        break missingId;
      }

      id = 2131362943;
      LinearLayout rowEleven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowEleven == null) {
        break missingId;
      }

      id = 2131362944;
      TextView captionSixteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionSixteen == null) {
        break missingId;
      }

      id = 2131362960;
      TextView captionSeventeen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionSeventeen == null) {
        break missingId;
      }

      id = 2131363134;
      LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = 2131363175;
      SecondaryButton actionButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363176;
      FrameLayout frameThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = 2131363183;
      LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = 2131363184;
      LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = 2131363185;
      LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = 2131363186;
      TextView captionEighteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionEighteen == null) {
        break missingId;
      }

      id = 2131363192;
      TextView spendsDistributionSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spendsDistributionSubtitle == null) {
        break missingId;
      }

      id = 2131363255;
      TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131363256;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131363445;
      // The final lookup; reaching the return below means every required view was found.
      IndigoToolbar toolbar = (IndigoToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The rootView cast to FrameLayout happens only here, after all lookups. Arguments go in the
      // constructor's positional order, with the nested sub-header binding in place of its raw
      // view.
      return new ChartScreenBinding((FrameLayout) rootView, labelTop, carColossalChart,
          spinner, rangeLayout, captionOne, captionTwo, secondaryButton, captionThree, icon,
          purchasesDistribution, frameOne, captionFour, rowTwo, captionFive, rowThree,
          captionSix, rowFour, expandButton, frameTwo, secondaryButtonTwo, captionSeven,
          iconTwo, rowFive, rowSix, captionEight, captionNine, dailySpendsDivider, captionTen,
          captionEleven, captionTwelve, binding_subHeader, captionThirteen, rowSeven,
          secondaryButtonThree, captionFourteen, rowEight, captionFifteen, rowNine, rowTen,
          rowEleven, captionSixteen, captionSeventeen, sectionOne, actionButton, frameThree,
          sectionTwo, sectionThree, sectionFour, captionEighteen, spendsDistributionSubtitle,
          valueOne, valueTwo, toolbar);
    }
    // Reached only through a break. The label and this String share the name missingId, but labels
    // and variables live in separate namespaces, so they do not clash. getResourceName turns the
    // numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at binding time, instead of leaving a null field to fail later at
    // its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static ChartScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChartScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, when given, only supplies layout params.
    // Attaching is done separately below, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException; the
      // single-argument inflate avoids that by passing false.
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks a required view is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }
}
