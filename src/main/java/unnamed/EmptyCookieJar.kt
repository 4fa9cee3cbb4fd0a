package unnamed

/**
 * Never stores cookies, so no request ever carries any.
 */
class EmptyCookieJar : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()
}
