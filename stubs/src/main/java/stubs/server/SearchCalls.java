/*
 * Part of the stand-in for the EasyPlay server: the calls behind the search screen (keyword
 * search over the catalogue's app names, the ranked hot words of data.json, and guess-you-like:
 * apps drawn at random, each offered under its name).
 */
package stubs.server;

import com.privaria.easyplay.bean.v1_9.Application;
import com.privaria.easyplay.bean.v1_9.GuessYouLike;
import com.privaria.easyplay.bean.v1_9.SearchKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchCalls {

	private final Store store;

	SearchCalls(Store store) {
		this.store = store;
	}

	/** The apps whose names hold the word, in any case. */
	public List<Application> getAppsByKeyword(String word, String pkg) {
		List<Application> found = new ArrayList<Application>();
		for (Application app : store.data.apps) {
			if (app.getAppName().toLowerCase().contains(word.toLowerCase())) {
				found.add(app);
			}
		}
		return found;
	}

	public List<SearchKey> getDefaultSearchKeyWords(String pkg) {
		return store.data.searchKeys;
	}

	/** At most count apps, a new draw each call. */
	public List<GuessYouLike> getGuessYouLikeRandomList(Integer count, String pkg) {
		List<Application> apps = new ArrayList<Application>(store.data.apps);
		Collections.shuffle(apps);
		List<GuessYouLike> guesses = new ArrayList<GuessYouLike>();
		for (Application app : Store.page(apps, 0, count)) {
			GuessYouLike guess = new GuessYouLike();
			guess.setKeyWord(app.getAppName());
			guess.setRecApp(app);
			guesses.add(guess);
		}
		return guesses;
	}
}
