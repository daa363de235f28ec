package app.image.util;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;
import com.google.inject.Singleton;

/**
 * Хелпер для Json преобразований
 */
@Singleton
public class JsonHelper {

	public Gson gson;

	public JsonHelper() {
		super();
		this.gson = new Gson();
	}

	/**
	 * Преобразует строковое содержимое объекта C в этот объект.
	 * При синтаксической ошибке возвращает null.
	 */
	public <C> C fromJson(String data, Class<C> clazz) {
		try {
			// Only JsonSyntaxException becomes null; any other exception reaches the caller.
			return gson.fromJson(data, clazz);
		} catch (JsonSyntaxException ex) {
			return null;
		}
	}
}
