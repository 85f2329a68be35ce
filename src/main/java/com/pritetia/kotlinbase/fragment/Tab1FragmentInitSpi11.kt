package com.pritetia.kotlinbase.fragment

/**
 * Holds the fragment whose gate pick Tab1FragmentInitSpi111 handles.
 */
internal class Tab1FragmentInitSpi11(val outer: Tab1Fragment)
