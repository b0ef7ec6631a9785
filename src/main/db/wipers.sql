-- Makes wipers.db, the database that the app ships zipped as res/raw/wipers.zip.
-- Text columns hold '' rather than NULL where a row has no value.
CREATE TABLE wipers (
  brand TEXT NOT NULL DEFAULT '',
  model TEXT NOT NULL DEFAULT '',
  range TEXT NOT NULL DEFAULT '',
  catalogmodel TEXT NOT NULL DEFAULT '',
  sf_aerotwin TEXT NOT NULL DEFAULT '',
  ksn_aerotwin TEXT NOT NULL DEFAULT '',
  length_aerotwin TEXT NOT NULL DEFAULT '',
  ksn_aerotwin_single_1 TEXT NOT NULL DEFAULT '',
  ksn_aerotwin_single_2 TEXT NOT NULL DEFAULT '',
  length_aerotwin_single_1 TEXT NOT NULL DEFAULT '',
  length_aerotwin_single_2 TEXT NOT NULL DEFAULT '',
  sf_twinspoiler TEXT NOT NULL DEFAULT '',
  ksn_twinspoiler TEXT NOT NULL DEFAULT '',
  length_twinspoiler TEXT NOT NULL DEFAULT '',
  sf_twinstandard TEXT NOT NULL DEFAULT '',
  ksn_twinstandard TEXT NOT NULL DEFAULT '',
  length_twinstandard TEXT NOT NULL DEFAULT '',
  ksn_twin_single_1 TEXT NOT NULL DEFAULT '',
  ksn_twin_single_2 TEXT NOT NULL DEFAULT '',
  length_twin_single_1 TEXT NOT NULL DEFAULT '',
  length_twin_single_2 TEXT NOT NULL DEFAULT '',
  ksn_eco TEXT NOT NULL DEFAULT '',
  length_eco TEXT NOT NULL DEFAULT '',
  ksn_eco_single_1 TEXT NOT NULL DEFAULT '',
  ksn_eco_single_2 TEXT NOT NULL DEFAULT '',
  sf_rear TEXT NOT NULL DEFAULT '',
  ksn_rear TEXT NOT NULL DEFAULT '',
  length_rear TEXT NOT NULL DEFAULT ''
);

CREATE TABLE sofa (sofa TEXT NOT NULL, spras TEXT NOT NULL, sfbez TEXT NOT NULL);

CREATE TABLE wipervideos (locktype TEXT NOT NULL, videoname TEXT NOT NULL, ksnlist TEXT NOT NULL);

INSERT INTO wipers (brand, model, range, catalogmodel, sf_aerotwin, ksn_aerotwin, length_aerotwin, sf_rear, ksn_rear, length_rear)
VALUES ('Alfa Romeo', '159', '09.2005 - 12.2011', '939', '01', 'A 863 S', '650/530', '', 'H 341', '340');

INSERT INTO wipers (brand, model, range, catalogmodel, sf_twinspoiler, ksn_twinspoiler, length_twinspoiler, ksn_eco, length_eco)
VALUES ('Audi', 'A3', '05.2003 - 08.2012', '8P', '03', 'Twin 580 S', '580/530', 'Eco 55C', '550');

INSERT INTO wipers (brand, model, range, catalogmodel, sf_aerotwin, ksn_aerotwin, length_aerotwin,
  ksn_aerotwin_single_1, ksn_aerotwin_single_2, length_aerotwin_single_1, length_aerotwin_single_2,
  sf_twinstandard, ksn_twinstandard, length_twinstandard,
  ksn_twin_single_1, ksn_twin_single_2, length_twin_single_1, length_twin_single_2,
  ksn_eco, length_eco, ksn_eco_single_1, ksn_eco_single_2, ksn_rear, length_rear)
VALUES ('Audi', 'A4', '11.2007 - 03.2015', 'B8', '01,02', 'A 863 S', '650/530',
  'AR 24 U', 'AR 19 U', '600', '475',
  '03', 'Twin 550 (Set)', '550/450',
  'Twin 530 U', 'Twin 450 U', '530', '450',
  'Eco 55C', '550', 'Eco 53C', 'Eco 45C', 'H 341', '340'),
 ('Audi', 'A4', '11.2007 - 03.2015', 'B8', '01,02', 'AR 604 S', '600/400',
  'AR 24 U', 'AR 19 U', '600', '475',
  '03', 'Twin 550 (Set)', '550/450',
  'Twin 530 U', 'Twin 450 U', '530', '450',
  'Eco 55C', '550', 'Eco 53C', 'Eco 45C', 'H 341', '340');

INSERT INTO wipers (brand, model, range, catalogmodel, sf_aerotwin, ksn_aerotwin, length_aerotwin)
VALUES ('Audi', 'A4', '04.2015 - ', '', '02', 'AM 466 S', '650/475');

INSERT INTO wipers (brand, model, range, catalogmodel, sf_aerotwin, ksn_aerotwin, length_aerotwin,
  ksn_aerotwin_single_1, ksn_aerotwin_single_2, length_aerotwin_single_1, length_aerotwin_single_2)
VALUES ('BMW', 'Serie 3', '03.2005 - 10.2011', 'E90', '', 'A 941 S', '600/475', 'AM 21 U', 'AM 19 U', '600', '475');

INSERT INTO wipers (brand, model, range, catalogmodel, ksn_twin_single_1, ksn_twin_single_2, length_twin_single_1, length_twin_single_2, ksn_eco, length_eco, ksn_eco_single_1)
VALUES ('Fiat', 'Panda', '09.2003 - 12.2012', '169', 'Twin 530 U', 'Twin 450 U', '530', '450', 'Eco 53C', '530', 'Eco 53C');

INSERT INTO wipers (brand, model, range, catalogmodel, ksn_eco_single_2)
VALUES ('Fiat', 'Panda', '09.2003 - 12.2012', '169', 'Eco 45C');

INSERT INTO wipers (brand, model, range, catalogmodel, ksn_eco_single_1, ksn_eco_single_2, sf_rear, ksn_rear, length_rear)
VALUES ('Fiat', 'Punto', '09.2005 - ', '199', 'Eco 60C', 'Eco 40C', '04', 'H 301', '300');

INSERT INTO sofa (sofa, spras, sfbez) VALUES
 ('01', 'IT', 'Con adattatore premontato'),
 ('01', 'DE', 'Mit vormontiertem Adapter'),
 ('02', 'IT', 'Solo per veicoli senza sensore pioggia'),
 ('03', 'IT', 'Set di due spazzole'),
 ('04', 'IT', 'Braccio posteriore in plastica');

INSERT INTO wipervideos (locktype, videoname, ksnlist) VALUES
 ('A', 'II-1-002', ',A863S,A941S,'),
 ('AM', 'II-1-004', ',AM466S,AM21U,AM19U,'),
 ('AR', 'II-1-003', ',AR604S,AR24U,AR19U,'),
 ('Rear', 'II-1-024', ',H341,H301,'),
 ('Twin', 'II-1-010', ',Twin550,Twin580S,');
