/*
 * Builds the XML a client receives for one slider control. show wraps the visible status, the
 * measured value and any range or label markup set earlier into a VALUE element keyed by the mask
 * instance and control name. showWithoutValueUpdate sends the same envelope with only the visible
 * status and range. The constructor registers the control with its mask only when a mask is given.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class TextfieldSliderControl extends PDAppServerControlObject
{
	public TextfieldSliderControlInfo textfieldSliderInfo;
	/**
	 * Prebuilt RANGE tag, empty until setRange is called; it is appended on every later show, not
	 * only once.
	 */
	private String range="";
	/**
	 * Prebuilt LABEL tag, empty until setLabels is called, and included in the output only by
	 * generateValue.
	 */
	private String labels="";
	
	public TextfieldSliderControl(TextfieldSliderControlInfo textfieldSliderInfo) throws PDAppServerException
	{
		this.textfieldSliderInfo=textfieldSliderInfo;
		if(textfieldSliderInfo.mask!=null)
			textfieldSliderInfo.mask.registerBusinessComponent(textfieldSliderInfo.instanceName,this);
	}


	public String generateValue() throws PDAppServerException
	{
		String outString="";		
		outString+="<MESSURED_VALUE"+
			       " value=\""+convertToXMLString(value)+"\""+
				   " />";		
		outString+=range;
		
		outString+=labels;
		
		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException 
	{
		String outString="";
		
		outString+="<VALUE"+
	               " mask_instance=\""+textfieldSliderInfo.mask.getInstance()+"\""+
	               " control=\""+textfieldSliderInfo.instanceName+"\""+
	               ">";
		
		outString+="<VISIBLE_STATUS status=\""+visibleState+"\" />";
		
		outString+=generateValue();

		outString+="</VALUE>";
		return outString;
	}
	
	public String showWithoutValueUpdate(Hashtable params) throws PDAppServerException 
	{
		String outString="";
		
		outString+="<VALUE"+
	               " mask_instance=\""+textfieldSliderInfo.mask.getInstance()+"\""+
	               " control=\""+textfieldSliderInfo.instanceName+"\""+
	               ">";
		
		outString+="<VISIBLE_STATUS status=\""+visibleState+"\" />";
		
		// Only the range follows here, so the client gets no measured value and no label tag from
		// this path.
		outString+=range;
		outString+="</VALUE>";
		return outString;
	}
	
	public String getInstanceName()
	{
		return textfieldSliderInfo.instanceName;
	}
	
	
	public void setRange(int min,int max,int step){
			range="<RANGE min=\""+min+"\" max=\""+max+"\" step=\""+step+"\" />";
	}
	
	public void setLabels(Boolean label){
			// String concatenation turns the Boolean into "true" or "false", or into "null" when
			// null is passed.
			labels="<LABEL label=\""+label+"\" />";
	}
}
