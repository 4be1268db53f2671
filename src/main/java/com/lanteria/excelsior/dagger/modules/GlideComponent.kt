/*
 * Standalone component built from a GlideDaggerModule instance; inject fills a
 * HearsayGlideModule's injectable members.
 */
package com.lanteria.excelsior.dagger.modules

import dagger.Component

@Component(modules = [(GlideDaggerModule::class)])
interface GlideComponent {

    @Component.Builder
    interface Builder {
        fun glideDaggerModule(module: GlideDaggerModule): Builder
        fun build(): GlideComponent
    }

    fun inject(module: HearsayGlideModule)
}
