/*
 * Holds fixed lists of display strings: one hundred generated avatar labels, a list of first names
 * and one hundred numbered nicknames. The avatar labels are built by a loop, while each of the
 * other two lists is kept both as one comma-joined string and as the array split from it once,
 * during class initialization. Initialization runs top to bottom: the avatar array is allocated
 * and filled, then each comma-joined string is assigned before the array that splits it. Every
 * field is public, static and non-final, so callers can replace any of them, and nothing here
 * keeps a string and its array in step afterwards.
 */
package app.core2;

/**
 * Name tables: first names and nicknames, each as comma-separated text and as the array split from it.
 */
public class NameTables {

    /**
     * The array is allocated with all slots null, and they stay null until the static block below
     * fills them. Its length of 100 matches the nickname count, so an index in 0 to 99 is valid
     * for both arrays. The numbers differ by one, though: AVATAR_NAMES[41] is "ava(41)" while
     * NICKNAMES[41] is "Player042".
     */
    public static String[] AVATAR_NAMES = new String[100];

    static {
        // The loop bound must match the array length of 100. A larger bound throws
        // ArrayIndexOutOfBoundsException during class initialization, and a smaller one leaves the
        // remaining slots null. Each index holds its own number, e.g. AVATAR_NAMES[7] is "ava(7)".
        // This block runs before the CSV fields below are assigned, so it must not read them.
        for (int i = 0; i < 100; i++) AVATAR_NAMES[i] = "ava(" + i + ")";
    }

    /**
     * The text is one literal joined with plus, with no spaces around the commas and no trailing
     * comma, so each piece split from it is exactly one name. split does not trim, so a name added
     * after a comma and a space would keep the leading space. Two commas in a row would put an
     * empty string into the middle of the array; an empty string at the very end would be dropped.
     * The order of the names here is the order of the indices in FIRST_NAMES, from "Maliah" at
     * index 0 to "Emma" last.
     */
    public static String FIRST_NAMES_CSV =
            "Maliah,Kimora,Elina,Whitley,Austyn,Keilani,Aiyana,Kailyn,Esperanza,Emmarie,Azaria,Valery,Ingrid,"
            + "Giavanna,Vada,Taliyah,Jana,Ann,Zora,Novah,Micah,Jayden,Janessa,Waverly,Scout,Sandra,Robin,Naya,"
            + "Margo,Florence,Ellison,Wendy,Giana,Arden,Jenesis,Violeta,Tinley,Paola,Bellamy,Annalee,Amia,"
            + "Queen,Ezra,Alisha,Zola,Jaylee,Luella,Joselyn,Hadleigh,Etta,Kaelyn,Annabel,Kenley,Joyce,Egypt,"
            + "Dani,Zainab,Kataleya,Berkley,Avalyn,Marleigh,Marisol,Kaylin,Heavenly,Celia,Arely,Yamileth,"
            + "Saniyah,Raquel,Lillianna,Barbara,Karlee,Ariadne,Kaiya,Christine,Ayleen,Nataly,Alora,Adrienne,"
            + "Perla,Kallie,Dulce,Paulina,Jazlynn,Casey,Aliya,Samira,Patricia,Paloma,Madalynn,India,Alisson,"
            + "Promise,Gwen,Brynleigh,August,Guadalupe,Emmaline,Bexley,Whitney,Veda,Erica,Adele,Sylvie,Erika,"
            + "Halle,Kathleen,Kadence,Arlette,Lisa,Kiana,Kamiyah,Elsa,Alyson,Aislinn,Jurnee,Iliana,Mavis,"
            + "Marissa,Journi,Jaylene,Brittany,Alianna,Zhavia,Harleigh,Estrella,Hailee,Cara,Claudia,Sunny,"
            + "Ellianna,Alannah,Rosalyn,Rivka,Jewel,Vienna,Treasure,Sky,Karter,Della,Carolyn,Belle,Jaycee,"
            + "Amaris,Oaklee,Adalee,Kai,Noor,Jaelynn,Kiera,Judith,Dana,Anais,Maxine,Lyanna,Blaire,Zoie,"
            + "Sariah,Rosalee,Mylah,Emmalynn,Nancy,Holland,Giovanna,Estelle,Ramona,Marianna,Lindsey,Dalary,"
            + "Selene,Saoirse,Jaelyn,Scarlette,Leanna,Keily,Andi,Tori,Hunter,Azariah,Kenia,Opal,Miah,Nathalie,"
            + "Isabela,Zaniyah,Rayne,Lailah,Amayah,Raina,Meilani,Kamilah,Natasha,Frankie,Calliope,Aubrielle,"
            + "Royal,Milena,Amiya,Lilianna,Averi,Louise,Salma,Teresa,Martha,Maleah,Corinne,Belen,Paula,Dior,"
            + "Ansley,Kaylie,Elisabeth,Braylee,Legacy,Hadlee,Avalynn,Emmeline,Ellis,Novalee,Laylah,Emilee,Deborah,"
            + "Rylan,Myah,Lexie,Paisleigh,Landry,Tinsley,Aliana,Harmoni,Ellen,Chanel,Amaia,Addisyn,Ryann,"
            + "Haisley,Keyla,Thalia,Bria,Rhea,Lina,Clare,Aubriella,Lara,Ailani,Penny,Itzayana,Zaria,Tenley,"
            + "Jayde,Chana,Aya,Milana,Estella,Analia,Amani,Princess,Nala,Clarissa,Malani,Sariyah,Milan,Miley,"
            + "Malaya,Alena,Jillian,Kori,Simone,Louisa,Madalyn,Hadassah,Mercy,Laney,Hana,Linda,Xiomara,Elora,"
            + "Annika,Amirah,Amelie,Davina,Ari,Bridget,Crystal,Angie,Noemi,Aniya,Kairi,Anika,Lilyana,Julissa,"
            + "Aliza,Lea,Zariyah,Faye,Addilynn,Rebekah,Meghan,Yareli,Rayna,Nalani,Jolie,Armani,Joelle,Tatiana,"
            + "Kinslee,Frida,Cynthia,Elyse,Bonnie,Tiffany,Galilea,Emerie,Briar,Kenna,Clementine,Liv,Kailey,"
            + "Marina,Mara,Lyra,Palmer,Mikaela,Anya,Livia,Giuliana,Lauryn,Ensley,Yara,Eileen,Brylee,Aileen,"
            + "Lillie,Zelda,Haylee,Stevie,Romina,Kyleigh,Cassandra,Astrid,Tiana,Alia,Saige,Madisyn,Jessie,"
            + "Janiyah,Noa,Aurelia,Reina,Lennox,Lacey,Roselyn,Addyson,Pearl,Leyla,Alma,Nola,Braelyn,Aleena,"
            + "Rosa,Chaya,Ivory,Lylah,Irene,Dallas,Karen,Elaine,Hayley,Elliot,Harlee,Melina,Katalina,Aubrie,"
            + "Bailee,Karla,Mina,Jazmine,Laurel,Jaylah,Dream,Adley,Rosie,Kelly,Ariya,Alaya,Melany,Jamie,"
            + "Lilian,Kyra,Reyna,Marilyn,Siena,Monica,Maren,Jazmin,Jaliyah,Anahi,Monroe,Kynlee,Kassidy,"
            + "Karina,Anne,Emmie,Kimber,Coraline,Cecelia,Zaylee,Amalia,Poppy,Annabella,Savanna,Zahra,Julie,"
            + "Greta,Dorothy,Sloan,Gloria,Kalani,Janelle,Alaia,Alessia,Rory,Liberty,Jayda,Marie,Priscilla,"
            + "Itzel,Beatrice,Baylee,Sasha,Ashlyn,Amora,Lorelai,Ashlynn,Ivanna,Maryam,Macy,Henley,Shiloh,"
            + "Hanna,Allyson,Charley,Madilynn,Skyla,Esme,Mallory,Mae,Aleah,Alanna,Karsyn,Macie,Khaleesi,"
            + "Mariam,Justice,Angelica,Megan,Everlee,Adelina,Oaklynn,Briana,Virginia,Emmy,Sutton,Remy,Johanna,"
            + "Elliott,Kaliyah,Colette,Reign,Jemma,Alayah,Michaela,Julieta,Emberly,Wynter,Danna,Meredith,"
            + "Aisha,Kora,Lilith,Leslie,Kaydence,Edith,Alexia,Meadow,Imani,Collins,Bristol,Alejandra,Leona,"
            + "Azalea,Holly,Emmalyn,Charli,Jayleen,Renata,Cameron,Celine,Maia,Katelyn,Kara,Malaysia,Maisie,"
            + "Kendra,Dayana,Hattie,Elianna,Oaklyn,Fernanda,Myra,Sylvia,Matilda,Cadence,Madelynn,Liana,Emely,"
            + "Kaylani,Carly,Marlee,Bethany,Cataleya,Aylin,Carter,Emelia,April,Abby,Nia,Lorelei,Emory,Amber,"
            + "Chelsea,Wren,Antonella,Francesca,Cheyenne,Mira,Kamryn,Jazlyn,Avah,Lainey,Hallie,Charleigh,"
            + "Helena,Elisa,Alondra,Jolene,Rosemary,Kathryn,Sierra,Kayleigh,Aitana,Katie,Leighton,Kylee,"
            + "Jimena,Frances,Milani,Mckinley,Eve,Celeste,Selah,Christina,Kyla,Zariah,Mabel,Kennedi,Yaretzi,"
            + "Carmen,Blair,Lennon,Octavia,Annalise,Mikayla,Sabrina,Shelby,Carolina,Anaya,Jenna,Viviana,"
            + "Erin,Maliyah,Kensley,Tatum,Kelsey,Skye,Averie,Adrianna,Helen,Raven,Nayeli,Dahlia,Regina,"
            + "Sarai,Nylah,Maddison,Scarlet,Skyler,Bianca,Avianna,Camryn,Alison,Ainsley,Dylan,Braelynn,"
            + "Jada,Demi,Aviana,Nadia,Serena,Alicia,Winter,Kailani,Oakley,Kaitlyn,Gia,Haley,Willa,Daphne,"
            + "Danielle,Amari,Elle,Miracle,Kira,Esmeralda,Madeleine,Jordan,Heaven,Ophelia,Gwendolyn,Royalty,"
            + "Daniella,Amanda,Angel,Miranda,Harlow,Keira,Ryan,Saylor,Remington,Cassidy,Lana,Addilyn,Margot,"
            + "Veronica,Kenzie,Joy,Felicity,Phoenix,Maci,Heidi,Allie,Luciana,Ariyah,Alani,Kehlani,Jennifer,"
            + "Fatima,Ariah,Lexi,Gracelynn,Laura,Jacqueline,Brinley,Evelynn,Kiara,Rylie,Maeve,Talia,Gracelyn,"
            + "Kinley,Makenna,Paris,Madilyn,Raelyn,Paislee,Gabriela,Alessandra,Lyric,Evie,Arielle,Phoebe,Nina,"
            + "Stephanie,Makenzie,Adelynn,Amira,Magnolia,Kaia,Jessica,Haven,Lilliana,Logan,Annie,Sage,"
            + "Gabrielle,Brynn,Millie,Miriam,Camilla,Lena,Giselle,Amina,Adelaide,Melissa,Leia,Lucille,"
            + "Aniyah,Zuri,Maggie,Jane,Nyla,Daleyza,Charlee,Lilah,Mariana,Kate,Ariella,Myla,Alexandria,"
            + "Juniper,Elsie,Blake,Cali,Evangeline,Amiyah,Destiny,Kali,Thea,Elaina,Kendall,Olive,Aspen,"
            + "Vivienne,Kamila,Freya,Ruth,Angela,Michelle,Raegan,Hayden,Izabella,Briella,Mckenna,Vera,Samara,"
            + "Hope,Malia,Zara,Camille,Ada,Blakely,Selena,Delaney,Dakota,Lia,Tessa,River,Jayla,Juliet,June,"
            + "Adriana,Lola,Leila,Julianna,Alayna,Catalina,Adaline,Angelina,Makayla,Journey,Vanessa,Gemma,"
            + "Noelle,Alivia,Adelyn,Harley,Lila,Georgia,Fiona,Marley,Payton,Brooklynn,Nicole,Mariah,Sawyer,"
            + "Ana,Rebecca,Paige,Joanna,Rowan,Brynlee,Ember,Rosalie,Journee,Presley,Amy,Catherine,Mckenzie,"
            + "Alaina,Brooke,Alana,Summer,Rachel,Mya,Everleigh,Daniela,Jocelyn,Amara,Josie,Gracie,Callie,Ayla,"
            + "Londyn,Elliana,Sienna,Juliette,Diana,Lucia,Laila,Sloane,London,Alexis,Teagan,Remi,Elise,"
            + "Harmony,Arabella,Sara,Genevieve,Lauren,Kimberly,Daisy,Trinity,Eloise,Jordyn,Sydney,Morgan,"
            + "Finley,Parker,Lilly,Aliyah,Reese,Molly,Alina,Valerie,Cecilia,Ariel,Esther,Charlie,Juliana,"
            + "Alyssa,Kayla,Anastasia,Emersyn,Eden,Ryleigh,Adalyn,Emerson,Valeria,Annabelle,Norah,Isabel,"
            + "Iris,Melody,Jasmine,Khloe,Andrea,Bailey,Brianna,Eliza,Amaya,Ashley,Lyla,Margaret,Mary,"
            + "Alexandra,Kylie,Rose,Faith,Taylor,Leilani,Arya,Ximena,Athena,Maria,Raelynn,Natalia,Isabelle,"
            + "Katherine,Jade,Aubree,Liliana,Adalynn,Reagan,Mackenzie,Melanie,Hadley,Clara,Rylee,Peyton,"
            + "Madeline,Brielle,Sophie,Kaylee,Vivian,Arianna,Delilah,Julia,Emery,Josephine,Alexa,Lydia,"
            + "Piper,Sadie,Ivy,Nevaeh,Quinn,Eliana,Isla,Valentina,Gianna,Hailey,Adeline,Autumn,Serenity,Eva,"
            + "Ruby,Cora,Madelyn,Alice,Gabriella,Allison,Ariana,Sarah,Elena,Aaliyah,Naomi,Kinsley,Willow,"
            + "Maya,Samantha,Kennedy,Emilia,Genesis,Nova,Caroline,Anna,Everly,Paisley,Lucy,Skylar,Claire,"
            + "Bella,Brooklyn,Audrey,Savannah,Aurora,Violet,Hazel,Leah,Zoe,Natalie,Stella,Ellie,Aubrey,"
            + "Addison,Lillian,Hannah,Eleanor,Lily,Nora,Zoey,Riley,Layla,Penelope,Chloe,Grace,Luna,Madison,"
            + "Victoria,Scarlett,Aria,Camila,Sofia,Avery,Ella,Mila,Elizabeth,Emily,Abigail,Evelyn,Harper,"
            + "Amelia,Mia,Charlotte,Sophia,Isabella,Ava,Olivia,Emma";

    /**
     * This split must stay below FIRST_NAMES_CSV because static initializers run in textual order.
     * Moved above it, a simple-name reference to FIRST_NAMES_CSV does not compile. A qualified
     * reference would read null and throw NullPointerException, which surfaces as
     * ExceptionInInitializerError. The split runs once, so a string later assigned to
     * FIRST_NAMES_CSV does not change this array. Changing an element of this array likewise
     * leaves the string as it was.
     */
    public static String[] FIRST_NAMES = FIRST_NAMES_CSV.split(",");

    /**
     * There are exactly one hundred entries, ten per source line, numbered 001 to 100 with
     * three-digit zero padding. Every entry is therefore nine characters long, and plain string
     * comparison orders them numerically: "Player099" sorts before "Player100" because '0' is less
     * than '1'. The numbering starts at 1, while the avatar labels start at 0.
     */
    public static String NICKNAMES_CSV =
            "Player001,Player002,Player003,Player004,Player005,Player006,Player007,Player008,Player009,Player010,"
            + "Player011,Player012,Player013,Player014,Player015,Player016,Player017,Player018,Player019,Player020,"
            + "Player021,Player022,Player023,Player024,Player025,Player026,Player027,Player028,Player029,Player030,"
            + "Player031,Player032,Player033,Player034,Player035,Player036,Player037,Player038,Player039,Player040,"
            + "Player041,Player042,Player043,Player044,Player045,Player046,Player047,Player048,Player049,Player050,"
            + "Player051,Player052,Player053,Player054,Player055,Player056,Player057,Player058,Player059,Player060,"
            + "Player061,Player062,Player063,Player064,Player065,Player066,Player067,Player068,Player069,Player070,"
            + "Player071,Player072,Player073,Player074,Player075,Player076,Player077,Player078,Player079,Player080,"
            + "Player081,Player082,Player083,Player084,Player085,Player086,Player087,Player088,Player089,Player090,"
            + "Player091,Player092,Player093,Player094,Player095,Player096,Player097,Player098,Player099,Player100";

    /**
     * Splitting yields 100 elements, and NICKNAMES[i] holds the entry numbered i + 1; for example,
     * NICKNAMES[0] is "Player001" and NICKNAMES[99] is "Player100". Like FIRST_NAMES, this line
     * depends on textual order and must stay below NICKNAMES_CSV, or class initialization fails as
     * described above. The split happens once, so a later assignment to NICKNAMES_CSV does not
     * change this array.
     */
    public static String[] NICKNAMES = NICKNAMES_CSV.split(",");
}
