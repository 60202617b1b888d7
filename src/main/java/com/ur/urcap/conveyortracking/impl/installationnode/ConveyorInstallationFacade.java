/*
 * Gives the conveyor code one narrow access point to the installation: unit system, line and point
 * features, digital conveyor IOs, integer Modbus signals, and Length creation. Every getter
 * queries the API afresh on each call and keeps no cache, so callers always see the current
 * installation.
 */
package com.ur.urcap.conveyortracking.impl.installationnode;

import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.feature.FeatureLine;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.feature.FeaturePoint;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.ModbusIO;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.conveyortracking.impl.io.ConveyorIO;
import com.ur.urcap.conveyortracking.impl.io.DigitalIoProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConveyorInstallationFacade {
	private final InstallationAPIProvider installationAPIProvider;
	private final DigitalIoProvider digitalIoProvider = new DigitalIoProvider();

	public ConveyorInstallationFacade(InstallationAPIProvider installationAPIProvider) {
		this.installationAPIProvider = installationAPIProvider;
	}

	/**
	 * True only for the imperial unit setting; any other unit type returns false.
	 */
	public boolean isImperial() {
		return getUnitType() == UnitType.IMPERIAL;
	}

	protected UnitType getUnitType() {
		return installationAPIProvider.getSystemAPI().getSystemSettings().getLocalization().getUnitType();
	}

	public Collection<FeatureLine> getFeatureLines() {
		FeatureModel featureModel = installationAPIProvider.getInstallationAPI().getFeatureModel();
		return featureModel.getGeomFeatures(FeatureLine.class);
	}

	public Collection<FeaturePoint> getFeaturePoints() {
		FeatureModel featureModel = installationAPIProvider.getInstallationAPI().getFeatureModel();
		return featureModel.getGeomFeatures(FeaturePoint.class);
	}

	public List<ConveyorIO> getConveyorIOs() {
		return digitalIoProvider.getAvailableIOs();
	}

	/**
	 * Keeps only integer-typed signals on the UR Modbus interface, which is what makes the cast to
	 * ModbusIO hold; the list is new on each call and is empty when none exist.
	 */
	public List<ModbusIO> getAvailableAbsoluteCounters() {
		List<ModbusIO> result = new ArrayList<>();
		for (IO io : installationAPIProvider.getInstallationAPI().getIOModel().getIOs()) {
			if (io.getType() == IO.IOType.INTEGER && io.getInterfaceType() == IO.InterfaceType.UR_MODBUS) {
				result.add((ModbusIO) io);
			}
		}
		return result;
	}

	/**
	 * Ticks per length unit are held as a Length of ticksPerUnit in the given unit.
	 */
	public Length createLength(int ticksPerUnit, Length.Unit unit) {
		return installationAPIProvider.getInstallationAPI().getValueFactoryProvider().getSimpleValueFactory().createLength(ticksPerUnit, unit);
	}
}
