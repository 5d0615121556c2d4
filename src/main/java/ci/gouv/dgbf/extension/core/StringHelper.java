package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.List;

/**
 * Serves to build strings.
 */
@ApplicationScoped
public class StringHelper {
	
	/**
	 * Join the strings with the separator, the last one being preceded by the last separator
	 * @param strings
	 * @param separator
	 * @param lastSeparator
	 * @return the joined strings
	 */
	public String concatenate(List<String> strings,String separator,String lastSeparator) {
		// Fewer than two strings need no last separator, so an empty list gives "" and a single
		// string comes back as is. With ["a","b","c"], ", " and " et " the result is "a, b et c".
		if(strings.size() < 2)
			return String.join(separator, strings);
		return String.join(separator, strings.subList(0, strings.size()-1))+lastSeparator+strings.get(strings.size()-1);
	}
	
}
