/*
 * Holds the fixed preset hashtag lines in a nested registry and offers two ways to reach them. The
 * instance method serves one category, and the companion property returns the whole map.
 * CategoryFragment reads the companion's keys for its list, while DetailActivity gets an instance
 * through ViewModelProvider and calls tags.
 */
package com.briderix.hang.tagadapter

import androidx.lifecycle.ViewModel

/**
 * Serves the preset hashtag lines: the detail screen reads one category's lines, the search reads
 * them all. Both come from CategoryRegistry.
 */
class DetailViewModel : ViewModel() {

    /**
     * The lines of one category, looked up by its name; an unknown name throws, as ArrayLookup does.
     */
    fun tags(category: String): Array<String> = ArrayLookup(category)

    /**
     * The preset categories and their hashtag lines, in display order.
     */
    object CategoryRegistry {
        // linkedMapOf keeps insertion order, so categories appear as Love, Travel, Food, Fitness,
        // Nature. Each line holds five space-separated tags.
        val tagMap: Map<String, Array<String>> = linkedMapOf(
            "Love" to arrayOf(
                "#love #instagood #photooftheday #happy #cute",
                "#couple #together #forever #romance #sweet",
                "#lovequotes #heart #kiss #valentine #relationship",
            ),
            "Travel" to arrayOf(
                "#travel #wanderlust #adventure #explore #vacation",
                "#travelgram #instatravel #trip #holiday #tourism",
                "#beach #mountains #roadtrip #backpacking #passport",
            ),
            "Food" to arrayOf(
                "#food #foodie #instafood #yummy #delicious",
                "#foodporn #homemade #dinner #lunch #breakfast",
                "#dessert #cake #chocolate #baking #sweettooth",
            ),
            "Fitness" to arrayOf(
                "#fitness #gym #workout #fit #training",
                "#fitnessmotivation #bodybuilding #cardio #health #strong",
                "#yoga #running #crossfit #healthylifestyle #sport",
            ),
            "Nature" to arrayOf(
                "#nature #naturephotography #landscape #sunset #sky",
                "#flowers #trees #forest #outdoors #wildlife",
                "#sea #ocean #clouds #sunrise #earth",
            ),
        )
    }

    companion object {
        /**
         * Every preset category with its lines.
         */
        val categories: Map<String, Array<String>> get() = CategoryRegistry.tagMap
    }
}
