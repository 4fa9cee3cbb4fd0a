package unnamed

import com.torrovo.ngtc.login.lookupparser.LookupParser

/**
 * The login component's own module: what the login screens' repository needs beyond the core
 * component.
 */
class LoginModule {
    fun provideLookupParser(): LookupParser = LookupParser()
}
