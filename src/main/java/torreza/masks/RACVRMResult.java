/*
 * Holds one vehicle lookup result as fifteen text fields and writes them into log output.
 * serializeTo emits the fields in a fixed order as key:value pairs inside braces. Each value is
 * written through LogSerializerTools.writeString, with commas between pairs and none after the
 * last. getSerializerVersion reports 0 for this layout.
 */
package torreza.masks;

import wow_group.logging.LogLevel;
import wow_group.logging.LogSerializable;
import wow_group.logging.LogSerializerTools;

class RACVRMResult implements LogSerializable {
	/**
	 * Some parameters are stored under different field names: firstRegistered becomes date,
	 * subModelDescription becomes engine, vinYearPrefix becomes vin, and brake_hp becomes power.
	 * Values are kept exactly as given.
	 */
	public RACVRMResult(String vrn, String manufacturerName,
			String model, String modelRangeName, String modelSerie, String fuelTypeDescription,
			String litre, String firstRegistered, String subModelDescription, String vinYearPrefix, 
			String trans, String brake_hp, String engineNumber, String dateOfManufacture,  
			String wb_kg) {
		this.plate = vrn;
		this.make = manufacturerName;
		this.model = model;
		this.modelRange = modelRangeName;
		this.modelSeries = modelSerie;
		this.fuel = fuelTypeDescription;
		this.liter = litre;
		this.date = firstRegistered;
		this.engine = subModelDescription;
		this.vin = vinYearPrefix;
		this.transmission = trans;
		this.power = brake_hp;
		this.engineNo = engineNumber;
		this.manufacturedDate = dateOfManufacture;
		this.wb_kg = wb_kg;
	}
	private String plate;
	private String make;
	private String model;
	private String modelRange;
	private String modelSeries;
	private String fuel;
	private String liter;
	private String date;
	private String engine;
	private String vin;
	private String transmission;
	private String power;
	private String engineNo;
	private String manufacturedDate;
	private String wb_kg;
	@Override
	public void serializeTo(LogLevel level, StringBuilder target) {
		// The level argument does not change the output. Keys are written unquoted, and the
		// formatting of each value, including null, is left to writeString.
		target.append("{");
		target.append("plate:");
		LogSerializerTools.writeString(target, this.plate);
		target.append(",");
		
		target.append("make:");
		LogSerializerTools.writeString(target, this.make);
		target.append(",");
		
		target.append("model:");
		LogSerializerTools.writeString(target, this.model);
		target.append(",");
		
		target.append("modelRange:");
		LogSerializerTools.writeString(target, this.modelRange);
		target.append(",");
		
		target.append("modelSeries:");
		LogSerializerTools.writeString(target, this.modelSeries);
		target.append(",");
		
		target.append("fuel:");
		LogSerializerTools.writeString(target, this.fuel);
		target.append(",");
		
		target.append("liter:");
		LogSerializerTools.writeString(target, this.liter);
		target.append(",");
		
		target.append("date:");
		LogSerializerTools.writeString(target, this.date);
		target.append(",");
		
		target.append("engine:");
		LogSerializerTools.writeString(target, this.engine);
		target.append(",");
		
		target.append("vin:");
		LogSerializerTools.writeString(target, this.vin);
		target.append(",");
		
		target.append("transmission:");
		LogSerializerTools.writeString(target, this.transmission);
		target.append(",");
		
		target.append("power:");
		LogSerializerTools.writeString(target, this.power);
		target.append(",");
		
		target.append("engineNo:");
		LogSerializerTools.writeString(target, this.engineNo);
		target.append(",");
		
		target.append("manufacturedDate:");
		LogSerializerTools.writeString(target, this.manufacturedDate);
		target.append(",");
		
		// The last pair has no trailing comma, so a new field added after wb_kg needs a comma
		// written before it.
		target.append("wb_kg:");
		LogSerializerTools.writeString(target, this.wb_kg);		
		
		target.append("}");
	}
	@Override
	public int getSerializerVersion() {
		return 0;
	}
}
