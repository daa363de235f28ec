/*
 * Holds translation lists keyed by language code, one field for each of eight languages.
 * applyLanguage writes a language's code onto every entry of a given list, and toString reports
 * the total count and the count per language.
 */
package app.hunting.payload.translation;

import com.application.hunting.dao.translation.EHTranslation;
import com.application.hunting.translation.Language;

import java.util.List;

public class TranslationSet
{
	public List<EHTranslation> da;
	public List<EHTranslation> de;
	public List<EHTranslation> en;
	public List<EHTranslation> fi;
	public List<EHTranslation> fr;
	public List<EHTranslation> it;
	public List<EHTranslation> no;
	public List<EHTranslation> sv;

	/**
	 * Does nothing when language or translations is null; it changes the entries in place and does
	 * not check whether the list is one of this object's fields.
	 */
	public final void applyLanguage(Language language, List<EHTranslation> translations)
	{
		if (language != null)
		{
			String code = language.getCode();
			if (translations != null)
			{
				for (EHTranslation translation : translations)
				{
					translation.setLanguage(code);
				}
			}
		}
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();

		// Total translations
		long total = 0;
		// Every list must be non-null here, because a missing language list throws
		// NullPointerException.
		total += da.size();
		total += de.size();
		total += en.size();
		total += fi.size();
		total += fr.size();
		total += it.size();
		total += no.size();
		total += sv.size();
		// For example, en with 10 entries, sv with 5 and the rest empty gives "Total translations:
		// 15 | da: 0 | de: 0 | en: 10 | fi: 0 | fr: 0 | it: 0 | no: 0 | sv: 5".
		result.append(String.format("Total translations: %s", total));

		// Translations for each language
		result.append(String.format(" | da: %s", da.size()));
		result.append(String.format(" | de: %s", de.size()));
		result.append(String.format(" | en: %s", en.size()));
		result.append(String.format(" | fi: %s", fi.size()));
		result.append(String.format(" | fr: %s", fr.size()));
		result.append(String.format(" | it: %s", it.size()));
		result.append(String.format(" | no: %s", no.size()));
		result.append(String.format(" | sv: %s", sv.size()));

		return result.toString();
	}
}
