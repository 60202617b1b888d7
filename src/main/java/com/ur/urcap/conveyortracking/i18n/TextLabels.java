/*
 * Declares the localized UI strings for the conveyor tracking contribution, one method per bundle
 * key named by its @Key annotation, plus generic lookup by raw key. Callers get the text through
 * an implementation such as TextLabelsImpl, which resolves each key in a resource bundle for the
 * current locale.
 */
package com.ur.urcap.conveyortracking.i18n;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;

import org.osgi.annotation.versioning.ProviderType;

/**
 * Marked as an OSGi provider type, so the interface is meant to be implemented by the providing
 * bundle while other code only calls it.
 */
@ProviderType
public interface TextLabels extends LocalizationResource {

  @Key("chooseModbus")
  String chooseModbus();

  @Key("conveyorParameters")
  String conveyorParameters();

  @Key("rise")
  String rise();

  @Key("conveyorTrackingTitle")
  String conveyorTrackingTitle();

  @Key("conveyorType")
  String conveyorType();

  /**
   * The given conveyor text replaces each {conveyor} placeholder in the bundle value, as
   * TextLabelsImpl does it.
   */
  @Key("tracking")
  String tracking(String conveyor);

  @Key("riseAndFall")
  String riseAndFall();

  @Key("mode")
  String mode();

  @Key("direction")
  String direction();

  @Key("quadrature")
  String quadrature();

  @Key("fall")
  String fall();

  @Key("chooseConveyor")
  String chooseConveyor();

  @Key("bInput")
  String bInput();

  @Key("reverseDirection")
  String reverseDirection();

  @Key("rotateToolWithConveyor")
  String rotateToolWithConveyor();

  @Key("stopConveyor")
  String stopConveyor();

  @Key("circular")
  String circular();

  @Key("pointFeatureHint")
  String pointFeatureHint();

  @Key("ticksPerInch")
  String ticksPerInch();

  @Key("enableConveyorTracking")
  String enableConveyorTracking();

  @Key("ticksPerMeter")
  String ticksPerMeter();

  @Key("encoderCountVariable")
  String encoderCountVariable();

  @Key("chooseEncoder")
  String chooseEncoder();

  @Key("conveyorBeltTrackingSetup")
  String conveyorBeltTrackingSetup();

  @Key("programNodeDescription2")
  String programNodeDescription2();

  @Key("trackingParameters")
  String trackingParameters();

  @Key("programNodeDescription1")
  String programNodeDescription1();

  @Key("startConveyor")
  String startConveyor();

  @Key("createLine")
  String createLine();

  @Key("chooseMode")
  String chooseMode();

  @Key("incremental")
  String incremental();

  @Key("linear")
  String linear();

  @Key("centerPoint")
  String centerPoint();

  @Key("selectLineFeature")
  String selectLineFeature();

  @Key("absolute")
  String absolute();

  @Key("ticksPerRevolution")
  String ticksPerRevolution();

  @Key("disabledConveyor")
  String disabledConveyor();

  @Key("encoderType")
  String encoderType();

  @Key("aInput")
  String aInput();

  @Key("lineFeatureHint")
  String lineFeatureHint();

  @Key("selectPointFeature")
  String selectPointFeature();

  @Key("selectConveyor")
  String selectConveyor();

  // Generic access to the keys of the resource bundle

  String get(String key);

  /**
   * Reports whether the key resolves in the bundle, so callers can test a key before asking for
   * its text.
   */
  boolean contains(String key);

  /**
   * Lists the keys the bundle knows, for iteration.
   */
  Iterable<String> getKeys();
}
