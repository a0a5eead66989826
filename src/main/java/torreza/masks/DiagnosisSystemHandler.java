/*
 * Holds per-button settings in parallel arrays that all share one length, set at construction.
 * Each button occupies the same index in every array. addButton fills one index across all of them
 * at once. For each button there are separate data-string, module, mask and mask-instance arrays
 * for the blink, serial and parallel variants.
 */
package torreza.masks;

public class DiagnosisSystemHandler {

	/**
	 * The constructor leaves these four header and detail fields null; they are set only by direct
	 * assignment.
	 */
	public String mask_header = null;
	public String mask_image = null;
	public String detail_mask_class = null;
	public String detail_mask_instance = null;
	public String button_names[] = null;
	public String button_params[][] = null;
	
	/**
	 * Outer index is the button slot; each inner array stays null until addButton stores one for
	 * that slot.
	 */
	public String button_dataForBlinkAvailableStrings[][] = null;
	public String button_dataForSerialAvailableStrings[][] = null;
	public String button_dataForParallelAvailableStrings[][] = null;
	
	public String button_serialSelectionModules[][] = null;
	public String button_serialSelectionMasks[][] = null;
	public String button_serialSelectionMaskInstances[][] = null;
	public String button_blinkSelectionModules[][] = null;
	public String button_blinkSelectionMasks[][] = null;
	public String button_blinkSelectionMaskInstances[][] = null;
	public String button_parallelSelectionModules[][] = null;
	public String button_parallelSelectionMasks[][] = null;
	public String button_parallelSelectionMaskInstances[][] = null;
	
	/**
	 * Every outer array gets button_count slots, so valid button indexes run from 0 to
	 * button_count-1. A negative count throws NegativeArraySizeException.
	 */
	public DiagnosisSystemHandler(int button_count) {
		this.button_names = new String[button_count];
		this.button_params = new String[button_count][];
		
		this.button_dataForBlinkAvailableStrings = new String[button_count][];
		this.button_dataForSerialAvailableStrings = new String[button_count][];
		this.button_dataForParallelAvailableStrings = new String[button_count][];
		
		this.button_serialSelectionModules = new String[button_count][];
		this.button_serialSelectionMasks = new String[button_count][];
		this.button_serialSelectionMaskInstances = new String[button_count][];
		this.button_blinkSelectionModules = new String[button_count][];
		this.button_blinkSelectionMasks = new String[button_count][];
		this.button_blinkSelectionMaskInstances = new String[button_count][];
		this.button_parallelSelectionModules = new String[button_count][];
		this.button_parallelSelectionMasks = new String[button_count][];
		this.button_parallelSelectionMaskInstances = new String[button_count][];
	}

	
	/**
	 * An index outside 0..button_count-1 throws ArrayIndexOutOfBoundsException on the first
	 * assignment, so no array is changed. Calling again with the same index overwrites every entry
	 * for that slot. The arrays passed in are stored as references, not copies.
	 */
	public void addButton(int index,
						  String button_name,
						  String[] button_param,
						  String[] button_dataForBlinkAvailableString,
						  String[] button_dataForSerialAvailableString,
						  String[] button_dataForParallelAvailableString,
						  String[] button_serialSelectionModule,
						  String[] button_serialSelectionMask,
						  String[] button_serialSelectionMaskInstance,
						  String[] button_blinkSelectionModule,
						  String[] button_blinkSelectionMask,
						  String[] button_blinkSelectionMaskInstance,
						  String[] button_parallelSelectionModule,
						  String[] button_parallelSelectionMask,
						  String[] button_parallelSelectionMaskInstance) {
		this.button_names[index] = button_name;
		this.button_params[index] = button_param;
		
		this.button_dataForBlinkAvailableStrings[index] = button_dataForBlinkAvailableString;
		this.button_dataForSerialAvailableStrings[index] = button_dataForSerialAvailableString;
		this.button_dataForParallelAvailableStrings[index] = button_dataForParallelAvailableString;
		
		this.button_serialSelectionModules[index] = button_serialSelectionModule;
		this.button_serialSelectionMasks[index] = button_serialSelectionMask;
		this.button_serialSelectionMaskInstances[index] = button_serialSelectionMaskInstance;
		this.button_blinkSelectionModules[index] = button_blinkSelectionModule;
		this.button_blinkSelectionMasks[index] = button_blinkSelectionMask;
		this.button_blinkSelectionMaskInstances[index] = button_blinkSelectionMaskInstance;
		this.button_parallelSelectionModules[index] = button_parallelSelectionModule;
		this.button_parallelSelectionMasks[index] = button_parallelSelectionMask;
		this.button_parallelSelectionMaskInstances[index] = button_parallelSelectionMaskInstance;
	}

}
