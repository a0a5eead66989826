// Stand-in for the vehicle search library's field callback: supplies suggestions for a pattern and takes the chosen one.
package searchable_components;

import java.util.List;

public interface SearchFieldCallback
{
	List<Suggestion> getValues(String pattern);

	void setValue(Suggestion suggestion, String additionalSearch);
}
