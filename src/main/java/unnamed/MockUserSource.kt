package unnamed

/** The sample users that the dial pad lists when its view is made; the app ships none. */
class MockUserSource {
    val mockUsers: List<MockUser> = emptyList()
}

typealias AlternativeDevicesStateChanger = MockUserSource
