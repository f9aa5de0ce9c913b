package com.telvodor.tracelet.sdk.wrapper

/** [TraceletEventExtractor] of [AospServicesProvider]; it has no members to implement. */
class AospEventExtractor : TraceletEventExtractor
