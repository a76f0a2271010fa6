package com.jaltevio.tutorial.ui

/**
 * The screen component's entry for the user tutorial; app.di2.InjectableScreenBase lists it among
 * the screen injectors.
 */
interface TutorialInjector
