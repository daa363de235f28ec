package app.image.util;

import com.google.gson.JsonSyntaxException;

import d.h.a.b.d.k.k.a_2;
import d.h.e.j_2;
import d.h.f.x;

/**
 * Хелпер для Json преобразований
 */
@x
public class JsonHelper {

	public j_2 gson;

	public JsonHelper() {
		super();
		this.gson = new j_2();
	}

	/**
	 * Преобразует строковое содержимое объекта C в этот объект.
	 * При синтаксической ошибке возвращает null.
	 */
	public <C> C fromJson(String data, Class<C> clazz) {
		try {
			// Only JsonSyntaxException becomes null; any other exception reaches the caller.
			return a_2.p1(clazz).cast( gson.g(data, clazz));
		} catch (JsonSyntaxException ex) {
			return null;
		}
	}
}
