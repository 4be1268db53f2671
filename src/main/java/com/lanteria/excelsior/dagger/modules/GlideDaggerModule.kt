/*
 * Declares no bindings; GlideComponent's builder takes an instance of it.
 */
package com.lanteria.excelsior.dagger.modules

import dagger.Module

@Module
class GlideDaggerModule
