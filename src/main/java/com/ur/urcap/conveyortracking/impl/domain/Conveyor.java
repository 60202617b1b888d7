/*
 * Models one conveyor's tracking setup and writes the robot script that drives it. Installation
 * features and the Modbus counter are stored as name strings, the persisted form, and are resolved
 * lazily through ConveyorInstallationFacade into cached objects; the setters keep each name in
 * step with its object. isDefined gates use of the conveyor. createPreamble must be written before
 * startConveyorScript is used, because it emits the encoder setup and defines the
 * start_conveyor_tracking function that the start call invokes.
 */
package com.ur.urcap.conveyortracking.impl.domain;

import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureLine;
import com.ur.urcap.api.domain.feature.FeaturePoint;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.ModbusIO;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.Rotation;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.impl.installationnode.ConveyorInstallationFacade;
import com.ur.urcap.conveyortracking.impl.io.ConveyorIO;
import com.ur.urcap.conveyortracking.impl.utils.ConveyorType;
import com.ur.urcap.conveyortracking.impl.utils.EncoderType;
import com.ur.urcap.conveyortracking.impl.utils.IncrementalModeType;

import java.util.Collection;
import java.util.List;

public class Conveyor {
	/**
	 * Index into NAMES, so toString needs it to be 0 or 1; it is also the encoder number passed to
	 * every emitted script call.
	 */
	public final int id;
	private final String disabledLabel;
	private final ConveyorInstallationFacade conveyorInstallationFacade;

	public boolean enabled;
	public ConveyorIO aPin;
	public ConveyorIO bPin;
	public Length ticksPerMeter;
	public boolean invertDirection;
	public ConveyorType conveyorType = ConveyorType.UNDEFINED;
	public int ticksPerRotation;
	public boolean rotateTool;
	public EncoderType encoderType = EncoderType.UNDEFINED;
	public IncrementalModeType incrementalMode = IncrementalModeType.UNDEFINED;

	public String featureLineDirection;
	public String modbusIOabsoluteCounter;
	public String featurePointCenterPoint;

	/**
	 * Caches resolved from featureLineDirection, featurePointCenterPoint and
	 * modbusIOabsoluteCounter; null means not yet resolved or not found.
	 */
	private FeatureLine featureDirection;
	private ModbusIO modbusIO;
	private FeaturePoint featurePoint;

	private static final String[] NAMES = {"Conveyor 1", "Conveyor 2"};

	public Conveyor(int id, TextLabels labels, ConveyorInstallationFacade conveyorInstallationFacade) {
		this.id = id;
		this.disabledLabel = labels.disabledConveyor();
		this.conveyorInstallationFacade = conveyorInstallationFacade;
	}

	/**
	 * A failed lookup leaves the cache null, so the next call searches the installation features
	 * again.
	 */
	public FeatureLine getDirection() {
		if (featureDirection == null) {
			featureDirection = getFeatureByName(featureLineDirection, conveyorInstallationFacade.getFeatureLines());
		}
		return featureDirection;
	}

	/**
	 * Passing null clears the stored name to "" so the saved name never points at a feature that
	 * was removed.
	 */
	public void setFeatureDirection(FeatureLine featureDirection) {
		this.featureDirection = featureDirection;

		if (this.featureDirection != null) {
			featureLineDirection = this.featureDirection.getName();
		} else {
			featureLineDirection = "";
		}
	}

	public void setFeaturePoint(FeaturePoint featurePoint) {
		this.featurePoint = featurePoint;

		if (this.featurePoint != null) {
			featurePointCenterPoint = this.featurePoint.getName();
		} else {
			featurePointCenterPoint = "";
		}
	}

	public void setModbusIO(ModbusIO modbusIO) {
		this.modbusIO = modbusIO;

		if (this.modbusIO != null) {
			modbusIOabsoluteCounter = this.modbusIO.getName();
		} else {
			modbusIOabsoluteCounter = "";
		}
	}

	public FeaturePoint getCenterPoint() {
		if (featurePoint == null) {
			featurePoint = getFeatureByName(featurePointCenterPoint, conveyorInstallationFacade.getFeaturePoints());
		}
		return featurePoint;
	}

	public ModbusIO getModbusIO() {
		if (modbusIO == null) {
			modbusIO = getIOByName(modbusIOabsoluteCounter, conveyorInstallationFacade.getAvailableAbsoluteCounters());
		}
		return modbusIO;
	}

	/**
	 * Returns the first feature whose name matches, or null; a null name matches nothing because
	 * equals(null) is false.
	 */
	private <T extends Feature> T getFeatureByName(String name, Collection<T> features) {
		for (T each : features) {
			if (each.getName().equals(name)) {
				return each;
			}
		}
		return null;
	}

	/**
	 * An empty name returns null without scanning, which is how a cleared counter reads back.
	 */
	private <T extends IO> T getIOByName(String name, List<T> ios) {
		if (!name.isEmpty()) {
			for (T each : ios) {
				if (each.getName().equals(name)) {
					return each;
				}
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return NAMES[id] + (enabled ? "" : " (" + disabledLabel + ")");
	}

	/**
	 * True only when the conveyor is enabled, the encoder settings are complete, the type is
	 * chosen, and the feature that type needs exists and is defined: a line for LINEAR, a center
	 * point for any other type.
	 */
	public boolean isDefined() {
		if (!enabled) {
			return false;
		}

		if (encoderTypeNotDefined()) {
			return false;
		}

		if (conveyorType == ConveyorType.UNDEFINED) {
			return false;
		}

		if (conveyorType == ConveyorType.LINEAR) {
			return isNotNullAndDefined(getDirection());
		} else {
			return isNotNullAndDefined(getCenterPoint());
		}

	}

	/**
	 * INCREMENTAL counts as undefined only without a mode, ABSOLUTE only without a valid counter,
	 * and any other type counts as defined.
	 */
	private boolean encoderTypeNotDefined() {
		if(encoderType == EncoderType.UNDEFINED) {
			return true;
		} else if (encoderType == EncoderType.ABSOLUTE) {
			return !isAbsoluteCounterDefined();
		} else {
			return (encoderType == EncoderType.INCREMENTAL) && (incrementalMode == IncrementalModeType.UNDEFINED);
		}
	}

	public void createPreamble(ScriptWriter writer) {

		// Non-incremental encoders take the absolute path: a background script thread keeps
		// copying the Modbus counter into the encoder tick count, once per sync.
		if (encoderType == EncoderType.INCREMENTAL) { // Pulse decode
			conveyorPulseDecode(writer, incrementalMode, aPin, bPin);
		} else { // Absolute counting
			writer.appendLine(String.format("encoder_enable_set_tick_count(%s, %s)", id, 2));

			writer.defineThread("absoluteEncoder" + id);
			writeWhileTrue(writer);
			writer.end();
			writer.runThread("encoder_thread" + id, "absoluteEncoder" + id + "()");

		}

		// The tracking call is wrapped in a function so startConveyorScript can start tracking
		// with a single line later in the program.
		writer.defineFunction("start_conveyor_tracking" + id);

		if(conveyorType == ConveyorType.LINEAR) {
			trackLinearConveyor(writer);
		} else {
			trackConveyorCircular(writer, getCenterPoint(), ticksPerRotation, rotateTool);
		}
		writer.end();
	}

	private void writeWhileTrue(ScriptWriter writer) {
		writer.whileTrue();
		writeEncoderAndSync(writer);
		writer.end();
	}

	private void writeEncoderAndSync(ScriptWriter writer) {
		encoderSetTickCount(writer, getModbusIO());
		writer.sync();
	}

	public void startConveyorScript(ScriptWriter writer) {
		writer.appendLine("start_conveyor_tracking" + id + "()");
	}

	public void stopConveyorScript(ScriptWriter writer) {
		writer.appendLine("stop_conveyor_tracking()");
	}

	/**
	 * Builds a pose with zero translation and the line's rotation, then transforms the unit Y
	 * vector through it, which gives the line's direction in base coordinates; invertDirection
	 * uses p[0,-1,0,0,0,0] to reverse it.
	 */
	private String getLinearConveyorDirection() {
		Rotation lineRotation = getDirection().getPose().getRotation();
		String lineRotationReferencePose = String.format("p[0,0,0,%s,%s,%s]", lineRotation.getRX(Angle.Unit.RAD), lineRotation.getRY(Angle.Unit.RAD), lineRotation.getRZ(Angle.Unit.RAD));
		if (invertDirection) {
			return String.format("pose_trans(%s, p[0,-1,0,0,0,0])", lineRotationReferencePose);
		} else {
			return String.format("pose_trans(%s, p[0,1,0,0,0,0])", lineRotationReferencePose);
		}
	}

	private void trackLinearConveyor(ScriptWriter writer) {
		// The tick count is cast to int, so a value such as 1000.7 ticks per meter is written as
		// 1000.
		String startConveyor = String.format("track_conveyor_linear(%s, %s, %s)", getLinearConveyorDirection(),
				(int) ticksPerMeter.getAs(Length.Unit.M), id);
		writer.appendLine(startConveyor);
	}

	private void encoderSetTickCount(ScriptWriter writer, ModbusIO counter) {
		writer.appendLine(String.format("encoder_set_tick_count(%s, modbus_get_signal_status(\"%s\"))", id, counter.getName()));
	}


	private void conveyorPulseDecode(ScriptWriter writer, IncrementalModeType mode, ConveyorIO inputA, ConveyorIO inputB) {
		// Only quadrature uses both channels; other modes pass 0 in place of the B pin.
		if(mode == IncrementalModeType.QUADRATURE) {
			writer.appendLine(String.format("encoder_enable_pulse_decode(%s, %s, %s, %s)", id, mode.getIndex(), inputA.getPinNumber(), inputB.getPinNumber()));
		} else {
			writer.appendLine(String.format("encoder_enable_pulse_decode(%s, %s, %s, %s)", id, mode.getIndex(), inputA.getPinNumber(), 0));
		}
	}

	private void trackConveyorCircular(ScriptWriter writer, FeaturePoint point, int tpr, boolean rotateTool) {
		String rotateToolAsString = rotateTool ? "True" : "False";
		String centerPoint;

		// A variable point is written through its toString, and a fixed point as its literal pose.
		if(point.isVariable()) {
			centerPoint = point.toString();
		} else {
			centerPoint = point.getPose().toString();
		}

		writer.appendLine(String.format("track_conveyor_circular(%s, %s, %s, %s)", centerPoint, tpr, rotateToolAsString, id));
	}

	private boolean isNotNullAndDefined(Feature feature) {
		return feature != null && feature.isDefined();
	}

	/**
	 * Besides resolving the cached counter, checks that its name is still among the available
	 * counters, so a counter removed from the IO model fails.
	 */
	protected boolean isAbsoluteCounterDefined() {
		ModbusIO currentModbusIO = getModbusIO();
		if(currentModbusIO == null) {
			return false;
		} else {
			String absoluteCounterName = currentModbusIO.getName();
			List<ModbusIO> ios = conveyorInstallationFacade.getAvailableAbsoluteCounters();
			for(IO io : ios) {
				if(absoluteCounterName.equals(io.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
