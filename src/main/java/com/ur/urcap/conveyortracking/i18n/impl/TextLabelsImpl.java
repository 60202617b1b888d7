/*
 * Looks up the contribution's UI text in a resource bundle chosen by locale, with one getter per
 * key declared in TextLabels. Both public constructors load two bundles: a root-locale one kept
 * for getDefaultLocale, and a requested-locale one that every getter reads. Each getter catches
 * any lookup failure and returns the key wrapped in exclamation marks, so a missing translation
 * shows up as visible text instead of an exception in the UI. The parameterized tracking getter
 * also fills the {conveyor} placeholder.
 */
package com.ur.urcap.conveyortracking.i18n.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextLabelsImpl implements TextLabels {

  /**
   * Only the part after the last "resources/" matters: fileName cuts it to "i18n/labels", which
   * ResourceBundle resolves against the classpath.
   */
  private static final String LABELS_PATH =
      "/home/builder/workspace/mod_conveyortracking/src/main/resources/i18n/labels";

  // Bundle base name relative to the resources folder
  private final String fileName =
      LABELS_PATH.substring(LABELS_PATH.lastIndexOf("resources/") + "resources/".length());
  /**
   * Bundle for the requested locale; every getter, get, contains and getKeys read only this one.
   */
  private ResourceBundle resource;
  /**
   * Root-locale bundle, used only to build the instance returned by getDefaultLocale.
   */
  private ResourceBundle defaultResource;

  /**
   * Entry point for dependency injection: takes the locale from the provider and delegates to the
   * Locale constructor.
   */
  @Inject
  public TextLabelsImpl(LocaleProvider localeProvider) {
    this(localeProvider.getLocale());
  }

  /**
   * ResourceBundle.getBundle throws MissingResourceException when no bundle for the base name can
   * be found at all (a missing locale variant falls back along the candidate chain), so
   * construction fails instead of yielding an instance. The root bundle is loaded first,
   * independent of the requested locale.
   */
  public TextLabelsImpl(Locale locale) {
    defaultResource = ResourceBundle.getBundle(this.fileName, Locale.ROOT, new UTF8Control());
    this.resource = ResourceBundle.getBundle(this.fileName, locale, new UTF8Control());
  }

  /**
   * Used by getDefaultLocale: both fields point at the same bundle, so the new instance reads
   * root-locale text and its own getDefaultLocale gives the same text again.
   */
  private TextLabelsImpl(ResourceBundle resource) {
    this.defaultResource = resource;
    this.resource = this.defaultResource;
  }

  /**
   * getString throws MissingResourceException for an unknown key; the catch turns that into the
   * marker "!chooseModbus!". Every getter below follows this pattern with its own key.
   */
  public String chooseModbus() {
    try {
      return this.resource.getString("chooseModbus");
    } catch (Exception e) {
      return "!chooseModbus!";
    }
  }

  public String conveyorParameters() {
    try {
      return this.resource.getString("conveyorParameters");
    } catch (Exception e) {
      return "!conveyorParameters!";
    }
  }

  public String rise() {
    try {
      return this.resource.getString("rise");
    } catch (Exception e) {
      return "!rise!";
    }
  }

  public String conveyorTrackingTitle() {
    try {
      return this.resource.getString("conveyorTrackingTitle");
    } catch (Exception e) {
      return "!conveyorTrackingTitle!";
    }
  }

  public String conveyorType() {
    try {
      return this.resource.getString("conveyorType");
    } catch (Exception e) {
      return "!conveyorType!";
    }
  }

  /**
   * Fills the placeholder with a regular-expression replace, e.g. a value such as "Tracking
   * {conveyor}" with conveyor "Conveyor 1" gives "Tracking Conveyor 1".
   */
  public String tracking(String conveyor) {
    try {
      String result = this.resource.getString("tracking");
      // conveyor + "" turns a null argument into the text "null" instead of failing. The argument
      // is used as a replacement string, so a $ or backslash in it is read as a group reference or
      // escape; one that cannot be resolved throws, and the method then returns "!tracking!".
      result = result.replaceAll("\\{conveyor\\}", conveyor + "");
      return result;
    } catch (Exception e) {
      return "!tracking!";
    }
  }

  public String riseAndFall() {
    try {
      return this.resource.getString("riseAndFall");
    } catch (Exception e) {
      return "!riseAndFall!";
    }
  }

  public String mode() {
    try {
      return this.resource.getString("mode");
    } catch (Exception e) {
      return "!mode!";
    }
  }

  public String direction() {
    try {
      return this.resource.getString("direction");
    } catch (Exception e) {
      return "!direction!";
    }
  }

  public String quadrature() {
    try {
      return this.resource.getString("quadrature");
    } catch (Exception e) {
      return "!quadrature!";
    }
  }

  public String fall() {
    try {
      return this.resource.getString("fall");
    } catch (Exception e) {
      return "!fall!";
    }
  }

  public String chooseConveyor() {
    try {
      return this.resource.getString("chooseConveyor");
    } catch (Exception e) {
      return "!chooseConveyor!";
    }
  }

  public String bInput() {
    try {
      return this.resource.getString("bInput");
    } catch (Exception e) {
      return "!bInput!";
    }
  }

  public String reverseDirection() {
    try {
      return this.resource.getString("reverseDirection");
    } catch (Exception e) {
      return "!reverseDirection!";
    }
  }

  public String rotateToolWithConveyor() {
    try {
      return this.resource.getString("rotateToolWithConveyor");
    } catch (Exception e) {
      return "!rotateToolWithConveyor!";
    }
  }

  public String stopConveyor() {
    try {
      return this.resource.getString("stopConveyor");
    } catch (Exception e) {
      return "!stopConveyor!";
    }
  }

  public String circular() {
    try {
      return this.resource.getString("circular");
    } catch (Exception e) {
      return "!circular!";
    }
  }

  public String pointFeatureHint() {
    try {
      return this.resource.getString("pointFeatureHint");
    } catch (Exception e) {
      return "!pointFeatureHint!";
    }
  }

  public String ticksPerInch() {
    try {
      return this.resource.getString("ticksPerInch");
    } catch (Exception e) {
      return "!ticksPerInch!";
    }
  }

  public String enableConveyorTracking() {
    try {
      return this.resource.getString("enableConveyorTracking");
    } catch (Exception e) {
      return "!enableConveyorTracking!";
    }
  }

  public String ticksPerMeter() {
    try {
      return this.resource.getString("ticksPerMeter");
    } catch (Exception e) {
      return "!ticksPerMeter!";
    }
  }

  public String encoderCountVariable() {
    try {
      return this.resource.getString("encoderCountVariable");
    } catch (Exception e) {
      return "!encoderCountVariable!";
    }
  }

  public String chooseEncoder() {
    try {
      return this.resource.getString("chooseEncoder");
    } catch (Exception e) {
      return "!chooseEncoder!";
    }
  }

  public String conveyorBeltTrackingSetup() {
    try {
      return this.resource.getString("conveyorBeltTrackingSetup");
    } catch (Exception e) {
      return "!conveyorBeltTrackingSetup!";
    }
  }

  public String programNodeDescription2() {
    try {
      return this.resource.getString("programNodeDescription2");
    } catch (Exception e) {
      return "!programNodeDescription2!";
    }
  }

  public String trackingParameters() {
    try {
      return this.resource.getString("trackingParameters");
    } catch (Exception e) {
      return "!trackingParameters!";
    }
  }

  public String programNodeDescription1() {
    try {
      return this.resource.getString("programNodeDescription1");
    } catch (Exception e) {
      return "!programNodeDescription1!";
    }
  }

  public String startConveyor() {
    try {
      return this.resource.getString("startConveyor");
    } catch (Exception e) {
      return "!startConveyor!";
    }
  }

  public String createLine() {
    try {
      return this.resource.getString("createLine");
    } catch (Exception e) {
      return "!createLine!";
    }
  }

  public String chooseMode() {
    try {
      return this.resource.getString("chooseMode");
    } catch (Exception e) {
      return "!chooseMode!";
    }
  }

  public String incremental() {
    try {
      return this.resource.getString("incremental");
    } catch (Exception e) {
      return "!incremental!";
    }
  }

  public String linear() {
    try {
      return this.resource.getString("linear");
    } catch (Exception e) {
      return "!linear!";
    }
  }

  public String centerPoint() {
    try {
      return this.resource.getString("centerPoint");
    } catch (Exception e) {
      return "!centerPoint!";
    }
  }

  public String selectLineFeature() {
    try {
      return this.resource.getString("selectLineFeature");
    } catch (Exception e) {
      return "!selectLineFeature!";
    }
  }

  public String absolute() {
    try {
      return this.resource.getString("absolute");
    } catch (Exception e) {
      return "!absolute!";
    }
  }

  public String ticksPerRevolution() {
    try {
      return this.resource.getString("ticksPerRevolution");
    } catch (Exception e) {
      return "!ticksPerRevolution!";
    }
  }

  public String disabledConveyor() {
    try {
      return this.resource.getString("disabledConveyor");
    } catch (Exception e) {
      return "!disabledConveyor!";
    }
  }

  public String encoderType() {
    try {
      return this.resource.getString("encoderType");
    } catch (Exception e) {
      return "!encoderType!";
    }
  }

  public String aInput() {
    try {
      return this.resource.getString("aInput");
    } catch (Exception e) {
      return "!aInput!";
    }
  }

  public String lineFeatureHint() {
    try {
      return this.resource.getString("lineFeatureHint");
    } catch (Exception e) {
      return "!lineFeatureHint!";
    }
  }

  public String selectPointFeature() {
    try {
      return this.resource.getString("selectPointFeature");
    } catch (Exception e) {
      return "!selectPointFeature!";
    }
  }

  public String selectConveyor() {
    try {
      return this.resource.getString("selectConveyor");
    } catch (Exception e) {
      return "!selectConveyor!";
    }
  }

  /**
   * Same lookup and marker fallback as the named getters, but for a key given at run time, e.g.
   * get("mode") returns the mode text or "!mode!". A null key also ends in the catch, giving
   * "!null!".
   */
  @Deprecated
  public String get(String key) {
    try {
      return resource.getString(key);
    } catch (Exception e) {
      return "!" + key + "!";
    }
  }

  /**
   * ResourceBundle.containsKey also searches parent bundles, so a key defined only in the root
   * file counts as present. Unlike get, a null key is not caught here and throws
   * NullPointerException.
   */
  public boolean contains(String key) {
    return resource.containsKey(key);
  }

  /**
   * Adapts the bundle's key Enumeration to an Iterable; ResourceBundle.getKeys includes keys
   * inherited from parent bundles.
   */
  public Iterable<String> getKeys() {
    return new IterableEnumerationWrapper(resource.getKeys());
  }

  /**
   * Returns a fresh instance over the root-locale bundle, independent of the locale this one was
   * built for.
   */
  public TextLabels getDefaultLocale() {
    return new TextLabelsImpl(defaultResource);
  }
}
