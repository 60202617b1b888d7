/*
 * Saves one conveyor's settings into the installation DataModel and rebuilds a Conveyor from it.
 * marshal writes each setting under its base key plus "_" and the conveyor id. It stores enums by
 * index, digital pins by their position in the available IO list, and Modbus IO and features by
 * name. unMarshal reads the same keys into an anonymous Conveyor subclass and, for every id except
 * 1, falls back to older unsuffixed keys. Pin indexes only keep their meaning while
 * DigitalIoProvider returns the same list order on save and load.
 */
package com.ur.urcap.conveyortracking.impl;

import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;
import com.ur.urcap.conveyortracking.impl.domain.Conveyor;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorInstallationFacade;
import com.ur.urcap.conveyortracking.impl.io.ConveyorIO;
import com.ur.urcap.conveyortracking.impl.io.DigitalIoProvider;
import com.ur.urcap.conveyortracking.impl.utils.ConveyorType;
import com.ur.urcap.conveyortracking.impl.utils.EncoderType;
import com.ur.urcap.conveyortracking.impl.utils.IncrementalModeType;

import java.util.List;
import java.util.Locale;

public class PersistConveyor {

  /**
   * Base key names; fixName appends "_" and the conveyor id, e.g. TPM for conveyor 2 is stored as
   * "tpm_2". The bare names are the legacy keys read as a fallback.
   */
  static final String ENABLED = "enabled";
  static final String APIN = "apin";
  static final String BPIN = "bpin";
  static final String TPM = "tpm";
  static final String TPR = "tpr";
  static final String ROTATE_TOOL = "rotateTool";
  static final String CONVEYOR_TYPE = "conveyorType";
  static final String INCREMENTAL_MODE = "incrementalMode";
  static final String ENCODER_TYPE = "encoderType";
  static final String DIRECTION = "direction";
  static final String CENTER_POINT = "centerPoint";
  static final String SELECTED_MODBUS = "selectedModbus";
  static final String SWITCH_DIRECTION = "switchDirection";

  private InstallationAPIProvider installationAPIProvider;
  private DataModel model;
  private ConveyorInstallationFacade conveyorInstallationFacade;

  /**
   * Source of the ordered digital IO list that pin indexes point into.
   */
  private DigitalIoProvider digitalIoProvider = new DigitalIoProvider();

  public PersistConveyor(
      InstallationAPIProvider installationAPIProvider,
      DataModel model,
      ConveyorInstallationFacade conveyorInstallationFacade) {
    this.installationAPIProvider = installationAPIProvider;
    this.model = model;
    this.conveyorInstallationFacade = conveyorInstallationFacade;
  }

  /**
   * Ticks per meter is stored as an int, so intValue drops the fraction: 1234.9 becomes 1234.
   */
  public void marshal(Conveyor conveyor) {
    Double ticksPerMeter = conveyor.ticksPerMeter.getAs(Length.Unit.M);

    // Drop legacy keys without conveyor suffix once the first conveyor, the only one that reads
    // them, is saved under its own keys
    if (conveyor.id == 0) {
      model.remove(ENABLED);
      model.remove(APIN);
      model.remove(BPIN);
      model.remove(CONVEYOR_TYPE);
      model.remove(TPM);
      model.remove(TPR);
      model.remove(INCREMENTAL_MODE);
      model.remove(ENCODER_TYPE);
      model.remove(ROTATE_TOOL);
      model.remove(SWITCH_DIRECTION);
      model.remove(SELECTED_MODBUS);
      model.remove(CENTER_POINT);
      model.remove(DIRECTION);
    }

    model.set(fixName(conveyor, ENABLED), conveyor.enabled);
    // A pin missing from the available list is saved as index 0 for A and 1 for B instead of
    // failing.
    model.set(fixName(conveyor, APIN), getIndexOfPin(conveyor.aPin, 0));
    model.set(fixName(conveyor, BPIN), getIndexOfPin(conveyor.bPin, 1));
    model.set(fixName(conveyor, CONVEYOR_TYPE), conveyor.conveyorType.getIndex());
    model.set(fixName(conveyor, TPM), ticksPerMeter.intValue());
    model.set(fixName(conveyor, TPR), conveyor.ticksPerRotation);
    model.set(fixName(conveyor, INCREMENTAL_MODE), conveyor.incrementalMode.getIndex());
    model.set(fixName(conveyor, ENCODER_TYPE), conveyor.encoderType.getIndex());
    model.set(fixName(conveyor, ROTATE_TOOL), conveyor.rotateTool);
    model.set(fixName(conveyor, SWITCH_DIRECTION), conveyor.invertDirection);

    // getName gives "" for null or for any object that is neither IO nor Feature, so an unset
    // selection is saved as an empty name.
    model.set(fixName(conveyor, SELECTED_MODBUS), getName(conveyor.getModbusIO()));
    model.set(fixName(conveyor, CENTER_POINT), getName(conveyor.getCenterPoint()));
    model.set(fixName(conveyor, DIRECTION), getName(conveyor.getDirection()));
    // Version keys carry no conveyor suffix, so every marshal call overwrites the same two values.
    model.set(
        "major.version",
        installationAPIProvider.getSystemAPI().getSoftwareVersion().getMajorVersion());
    model.set(
        "minor.version",
        installationAPIProvider.getSystemAPI().getSoftwareVersion().getMinorVersion());
  }

  /**
   * Fields are filled in the instance initializer of an anonymous subclass, which runs after the
   * Conveyor constructor, so that constructor sees the field defaults, not the stored values.
   */
  public Conveyor unMarshal(int id) {

    return new Conveyor(
        id, new TextLabelsImpl(Locale.getDefault()), this.conveyorInstallationFacade) {
      {
        enabled = modelGet(ENABLED, false);
        aPin = getPinFromIndex(modelGet(APIN, 0), 0);
        bPin = getPinFromIndex(modelGet(BPIN, 1), 1);
        // Enums are restored by array index; a stored index beyond the enum's values throws
        // ArrayIndexOutOfBoundsException.
        conveyorType = ConveyorType.values()[modelGet(CONVEYOR_TYPE, 0)];
        ticksPerMeter = length(modelGet(TPM, 0));
        invertDirection = modelGet(SWITCH_DIRECTION, false);
        rotateTool = modelGet(ROTATE_TOOL, false);
        ticksPerRotation = modelGet(TPR, 0);
        encoderType = EncoderType.values()[modelGet(ENCODER_TYPE, 0)];
        incrementalMode = IncrementalModeType.values()[modelGet(INCREMENTAL_MODE, 0)];
        // Only the names are restored here, with "" when nothing was stored.
        modbusIOabsoluteCounter = modelGet(SELECTED_MODBUS, "");
        featureLineDirection = modelGet(DIRECTION, "");
        featurePointCenterPoint = modelGet(CENTER_POINT, "");
      }

      // Only the first conveyor (id 0) falls back to the legacy unsuffixed key
      private String modelGet(String name, String defaultValue) {
        // Id 1 reads only suffixed keys; any other id reads the suffixed key if set, else the
        // unsuffixed one, else the default.
        String fixName = fixName(this.id, name);
        // E.g. with only "tpm" set, conveyor 1 gets the default, while conveyor 2 reads "tpm"
        // because "tpm_2" is unset.
        if (this.id == 1) return model.get(fixName, defaultValue);
        if (model.isSet(fixName)) return model.get(fixName, defaultValue);
        return model.get(name, defaultValue);
      }

      // Same lookup order for int values, as the next overload does for booleans; Java picks the
      // overload from the type of the default argument.
      private int modelGet(String name, int defaultValue) {
        String fixName = fixName(this.id, name);
        if (this.id == 1) return model.get(fixName, defaultValue);
        if (model.isSet(fixName)) return model.get(fixName, defaultValue);
        return model.get(name, defaultValue);
      }

      private boolean modelGet(String name, boolean defaultValue) {
        String fixName = fixName(this.id, name);
        if (this.id == 1) return model.get(fixName, defaultValue);
        if (model.isSet(fixName)) return model.get(fixName, defaultValue);
        return model.get(name, defaultValue);
      }
    };
  }

  private String fixName(Conveyor conveyor, String fieldName) {
    return fixName(conveyor.id, fieldName);
  }

  private String fixName(int id, String fieldName) {
    return fieldName + "_" + id;
  }

  private String getName(Object nameable) {
    if (nameable instanceof IO) {
      return ((IO) nameable).getName();
    }
    if (nameable instanceof Feature) {
      return ((Feature) nameable).getName();
    }
    return "";
  }

  private int getIndexOfPin(ConveyorIO io, int defaultIndex) {
    List<ConveyorIO> availableIOs = digitalIoProvider.getAvailableIOs();
    for (int i = 0; i < availableIOs.size(); i++) {
      if (availableIOs.get(i).equals(io)) {
        return i;
      }
    }
    return defaultIndex;
  }

  /**
   * Any index the list cannot serve, including a negative one, falls back to defaultIndex; if that
   * is also out of range, the exception propagates.
   */
  private ConveyorIO getPinFromIndex(int index, int defaultIndex) {
    List<ConveyorIO> availableIOs = digitalIoProvider.getAvailableIOs();

    try {
      return availableIOs.get(index);
    } catch (IndexOutOfBoundsException e) {
      return availableIOs.get(defaultIndex);
    }
  }

  /**
   * Turns the tpm value loaded from the model into a Length in meters.
   */
  private Length length(int ticksPerMeter) {
    // Wraps the raw count as a Length with unit M, e.g. 500 ticks gives a Length of 500 m, which
    // marshal reads back through getAs(M) unchanged.
    return installationAPIProvider
        .getInstallationAPI()
        .getValueFactoryProvider()
        .getSimpleValueFactory()
        .createLength(ticksPerMeter, Length.Unit.M);
  }
}
