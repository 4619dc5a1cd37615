package com.welmeria.sms.core.di

/** Marks a fragment that Dagger fills when it attaches. */
interface Injectable
