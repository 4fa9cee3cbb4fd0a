/*
 * Holds one CallRequest together with its CallResponse as an immutable pair.
 */
package unnamed

class ResultPair(val first: CallRequest, val second: CallResponse)
