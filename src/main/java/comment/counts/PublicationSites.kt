package comment.counts

object PublicationSites {

    /**
     * The single-article call takes both fields, and the bulk call takes only siteId.
     */
    data class Info(val publicationId: String, val siteId: String)

    /**
     * With mapOf, a repeated hostname keeps only its last entry. An alias therefore needs its own
     * distinct key, and the order of entries does not affect lookups.
     */
    val sites = mapOf(
        "www.ayrshirelive.co.uk" to
                Info(
                    "ayrshirelive",
                    // The Viafoura stand-in's site id: the publication's real one is not known.
                    "00000000-0000-4000-8000-000000000000"
                ),
        "www.belfastlive.co.uk" to
                Info(
                    "belfastlive",
                    "00000000-0000-4000-8000-56ba2ecbf887"
                ),
        "www.birminghammail.co.uk" to
                Info(
                    "birminghammail",
                    "00000000-0000-4000-8000-289a5c4e7396"
                ),
        "www.bristolpost.co.uk" to
                Info(
                    "bristolpost",
                    "00000000-0000-4000-8000-10ecbaa8ad7e"
                ),
        "www.bristol.live" to
            Info(
                "bristolpost",
                "00000000-0000-4000-8000-10ecbaa8ad7e"
            ),
        "www.cambridge-news.co.uk" to
                Info(
                    "cambridgenews",
                    "00000000-0000-4000-8000-954f9be12a9c"
                ),
        "www.corkbeo.ie" to
                Info(
                    "corklive",
                    "00000000-0000-4000-8000-21ba04940abe"
                ),
        "www.cornwalllive.com" to
                Info(
                    "cornwalllive",
                    "00000000-0000-4000-8000-4e5e3c00eb2c"
                ),
        "www.coventrytelegraph.net" to
                Info(
                    "coventrytelegraph",
                    "00000000-0000-4000-8000-cf2a2d576e54"
                ),
        "www.express.co.uk" to
                Info(
                    "express",
                    "00000000-0000-4000-8000-0ed77b31aaaf"
                ),
        "www.dailystar.co.uk" to
                Info(
                    "dailystar",
                    "00000000-0000-4000-8000-74e153e394bb"
                ),
        "www.derbytelegraph.co.uk" to
                Info(
                    "derbytelegraph",
                    "00000000-0000-4000-8000-b4eca7c9e374"
                ),
        "www.derbyshirelive.co.uk" to
            Info(
                "derbytelegraph",
                "00000000-0000-4000-8000-b4eca7c9e374"
            ),
        "www.devonlive.com" to
                Info(
                    "devonlive",
                    "00000000-0000-4000-8000-eae513ad15d4"
                ),
        "www.dublinlive.ie" to
                Info(
                    "dublinlive",
                    "00000000-0000-4000-8000-f3720a5df306"
                ),
        "www.edinburghlive.co.uk" to
                Info(
                    "edinburghlive",
                    "00000000-0000-4000-8000-7594cc3ce58a"
                ),
        "www.essexlive.news" to
                Info(
                    "essexlive",
                    "00000000-0000-4000-8000-b9c39f2a8585"
                ),
        "www.football.london" to
                Info(
                    "footballlondon",
                    "00000000-0000-4000-8000-e023a75cf8cd"
                ),
        "www.gazettelive.co.uk" to
                Info(
                    "gazettelive",
                    "00000000-0000-4000-8000-9dd5aa60dcf4"
                ),
        "www.teessidelive.co.uk" to
            Info(
                "gazettelive",
                "00000000-0000-4000-8000-9dd5aa60dcf4"
            ),
        "www.getreading.co.uk" to
                Info(
                    "getreading",
                    "00000000-0000-4000-8000-014c3665d778"
                ),
        "www.berkshire-live.co.uk" to
            Info(
                "getreading",
                "00000000-0000-4000-8000-014c3665d778"
            ),
        "www.getsurrey.co.uk" to
                Info(
                    "getsurrey",
                    "00000000-0000-4000-8000-837a801e835b"
                ),
        "www.surreylive.news" to
            Info(
                "getsurrey",
                "00000000-0000-4000-8000-837a801e835b"
            ),
        "www.glasgowlive.co.uk" to
                Info(
                    "glasgowlive",
                    "00000000-0000-4000-8000-d53ee3d50073"
                ),
        "www.gloucestershirelive.co.uk" to
                Info(
                    "gloucestershirelive",
                    "00000000-0000-4000-8000-c608644907c4"
                ),
        "www.examinerlive.co.uk" to
                Info(
                    "huddersfieldexaminer",
                    "00000000-0000-4000-8000-d0a628957588"
                ),
        "www.yorkshirelive.news" to
                Info(
                    "huddersfieldexaminer",
                    "00000000-0000-4000-8000-d0a628957588"
                ),
        "www.yorkshire.live" to
                Info(
                    "huddersfieldexaminer",
                    "00000000-0000-4000-8000-d0a628957588"
                ),
        "www.hulldailymail.co.uk" to
                Info(
                    "hulldailymail",
                    "00000000-0000-4000-8000-d91d2fe21258"
                ),
        "www.hull-live.co.uk" to
            Info(
                "hulldailymail",
                "00000000-0000-4000-8000-d91d2fe21258"
            ),
        "www.irishmirror.ie" to
                Info(
                    "irishmirror",
                    "00000000-0000-4000-8000-b916e3dd9dff"
                ),
        "www.kentlive.news" to
                Info(
                    "kentlive",
                    "00000000-0000-4000-8000-0d6613e2c239"
                ),
        "www.lancs.live" to
                Info(
                    "accrington",
                    "00000000-0000-4000-8000-791bc79b4efd"
                ),
        "www.leeds-live.co.uk" to
                Info(
                    "leedslive",
                    "00000000-0000-4000-8000-e5c81b276e78"
                ),
        "www.leicestermercury.co.uk" to
                Info(
                    "leicestermercury",
                    "00000000-0000-4000-8000-e40deda4938b"
                ),
        "www.leicestershire.live" to
            Info(
                "leicestermercury",
                "00000000-0000-4000-8000-e40deda4938b"
            ),
        "www.lincolnshirelive.co.uk" to
                Info(
                    "lincolnshirelive",
                    "00000000-0000-4000-8000-6fd37ba7c0ec"
                ),
        "www.liverpoolecho.co.uk" to
                Info(
                    "liverpoolecho",
                    "00000000-0000-4000-8000-b72c1a6f9789"
                ),
        "www.manchestereveningnews.co.uk" to
                Info(
                    "men",
                    "00000000-0000-4000-8000-14cc93248f99"
                ),
        "www.mirror.co.uk" to
                Info(
                    "mirror",
                    "00000000-0000-4000-8000-67e599051dc3"
                ),
        "www.mylondon.news" to
                Info(
                    "getwestlondon",
                    "00000000-0000-4000-8000-08dd17b71b01"
                ),
        "www.getwestlondon.co.uk" to
        Info(
            "getwestlondon",
            "00000000-0000-4000-8000-08dd17b71b01"
        ),
        "www.chroniclelive.co.uk" to
                Info(
                    "nechronicle",
                    "00000000-0000-4000-8000-ecb1138a6c24"
                ),
        "www.dailypost.co.uk" to
                Info(
                    "northwales",
                    "00000000-0000-4000-8000-c458cb197a97"
                ),
        "www.northwales-live.co.uk" to
            Info(
                "northwales",
                "00000000-0000-4000-8000-c458cb197a97"
            ),
        "www.nottinghampost.com" to
                Info(
                    "nottinghampost",
                    "00000000-0000-4000-8000-0cd0ec02c1a6"
                ),
        "www.nottinghamshire.live" to
            Info(
                "nottinghampost",
                "00000000-0000-4000-8000-0cd0ec02c1a6"
            ),
        "www.ok.co.uk" to
                Info(
                    "ok",
                    "00000000-0000-4000-8000-eafb9cdd39e5"
                ),
        "www.plymouthherald.co.uk" to
                Info(
                    "plymouthherald",
                    "00000000-0000-4000-8000-ff6c3c62fcf5"
                ),
        "www.plymouthlive.com" to
                Info(
                    "plymouthherald",
                    "00000000-0000-4000-8000-ff6c3c62fcf5"
                ),
        "www.dailyrecord.co.uk" to
                Info(
                    "dailyrecord",
                    "00000000-0000-4000-8000-f5c84e28340e"
                ),
        "www.rsvplive.ie" to
                Info(
                    "rsvp",
                    "00000000-0000-4000-8000-8cef58327b08"
                ),
        "www.somersetlive.co.uk" to
                Info(
                    "somersetlive",
                    "00000000-0000-4000-8000-93e912a1d173"
                ),
        "www.stokesentinel.co.uk" to
                Info(
                    "stokesentinel",
                    "00000000-0000-4000-8000-2e030ad480fc"
                ),
        "www.stokeontrentlive.co.uk" to
            Info(
                "stokesentinel",
                "00000000-0000-4000-8000-2e030ad480fc"
            ),

        "www.walesonline.co.uk" to
            Info("walesonline","00000000-0000-4000-8000-530063b48e37")
    )
}
